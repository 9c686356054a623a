/*
 * Empty final class whose instances serve only as opaque task results.
 */
package callbacks;

public final class ResultInfo {
}
