/*
 * Called with a finished task so the listener can act on its result.
 */
package tasks;

public interface CompletionListener {
    void handleResult(PendingTask task);
}
