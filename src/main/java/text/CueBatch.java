/*
 * Empty final class; instances are passed as opaque cue batches.
 */
package text;

public final class CueBatch {
}
