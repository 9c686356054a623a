/*
 * Holds the track outputs that parsed caption samples go to.
 */
package mp4;

import extract.TrackOutput;

public final class FragmentReader {
    public final TrackOutput[] outputs;

    public FragmentReader(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
