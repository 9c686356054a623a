/*
 * Empty final class; instances are passed as opaque playback error values.
 */
package player;

public final class PlaybackError {
}
