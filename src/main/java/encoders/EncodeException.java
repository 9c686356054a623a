/*
 * IOException subtype thrown when a value has no matching encoder.
 */
package encoders;

import java.io.IOException;

public final class EncodeException extends IOException {
    public EncodeException(String message) {
        super(message);
    }
}
