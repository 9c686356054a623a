/*
 * Receives the error list from ResultWrapper; its accept body is empty for every kind.
 */
package billing;

import java.util.List;

public final class ResultSink {
    public final int kind;

    public ResultSink(int kind) {
        this.kind = kind;
    }

    // Kind 0 is the caller's callback that takes no further action.
    public void accept(List<?> error) {
    }
}
