/*
 * Immutable pair of rendered and dropped frame counts for a single report.
 */
package app.dispatch;

public final class FrameCounts {
    public final int rendered;
    public final int dropped;

    public FrameCounts(int rendered, int dropped) {
        this.rendered = rendered;
        this.dropped = dropped;
    }
}
