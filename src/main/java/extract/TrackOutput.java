/*
 * Receives one sample's bytes together with its time in microseconds.
 */
package extract;

public interface TrackOutput {
    void sample(long timeUs, byte[] data);
}
