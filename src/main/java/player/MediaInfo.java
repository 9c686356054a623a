/*
 * Empty final class; instances are passed as opaque metadata values.
 */
package player;

public final class MediaInfo {
}
