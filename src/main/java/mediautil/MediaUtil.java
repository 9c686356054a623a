/*
 * Clamps a value into [min, max]; when min exceeds max, min wins.
 */
package mediautil;

public final class MediaUtil {
    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
