/*
 * Marker interface with no methods, implemented by the collector that analytics dispatches write
 * into.
 */
package analytics;

public interface AnalyticsCallback {
}
