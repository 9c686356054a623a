/*
 * Empty final class; instances are passed around as opaque result values.
 */
package callbacks;

public final class ResultRecord {
}
