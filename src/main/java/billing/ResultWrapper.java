/*
 * Forwards an error triple, or null on success, straight to its sink; handle never reads kind.
 */
package billing;

import java.util.List;

public final class ResultWrapper {
    public final ResultSink sink;
    public final int kind;

    public ResultWrapper(ResultSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    // error is [code, message, details], or null on success.
    public void handle(List<?> error) {
        sink.accept(error);
    }
}
