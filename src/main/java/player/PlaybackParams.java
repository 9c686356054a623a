/*
 * Empty final class; instances are passed as opaque playback parameter values.
 */
package player;

public final class PlaybackParams {
}
