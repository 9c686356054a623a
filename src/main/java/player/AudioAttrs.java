/*
 * Empty final class; instances are passed as opaque audio attribute values.
 */
package player;

public final class AudioAttrs {
}
