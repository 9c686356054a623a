/*
 * Empty final class with no state; instances serve only as a typed argument.
 */
package analytics;

public final class EventTime {
}
