/*
 * Empty final class with no fields or behaviour, used as an opaque argument.
 */
package load;

public final class LoadInfo {
}
