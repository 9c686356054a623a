/*
 * Holds the track outputs that caption bytes from user data go to.
 */
package ts;

import extract.TrackOutput;

public final class UserDataReader {
    public final TrackOutput[] outputs;

    public UserDataReader(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
