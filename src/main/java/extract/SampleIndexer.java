package extract;

/**
 * Maps a time in microseconds to a sample index within a stream.
 */
public interface SampleIndexer {
    long getSampleIndex(long timeUs);
}
