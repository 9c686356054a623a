/*
 * Holds a result or an exception once one is set; success means completed with no exception. A
 * fresh task is neither complete nor successful. Setting a result after an exception still leaves
 * isSuccessful false, because the exception is never cleared.
 */
package tasks;

// A completion source and its task in one.
public final class PendingTask {
    private boolean complete;
    private Object result;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }
}
