/*
 * Public counters and last-seen values that analytics dispatches write into; it holds no logic
 * itself.
 */
package analytics;

import player.PlaybackError;

public final class MetricsCollector implements AnalyticsCallback {
    public int lastDataType;
    public PlaybackError lastError;
    public long renderedTotal;
    public long droppedTotal;
}
