/*
 * Callbacks for player state changes, each taking the new value; the cue list uses a raw List.
 */
package player;

import java.util.List;

import text.CueBatch;

public interface PlayerListener {
    void onMetadataChanged(MediaInfo metadata);

    void onAudioAttributesChanged(AudioAttrs attributes);

    void onCuesChanged(CueBatch cues);

    void onParametersChanged(PlaybackParams parameters);

    void onCueListChanged(List cues);
}
