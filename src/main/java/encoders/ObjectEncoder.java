/*
 * Writes one value into a JSON encoder context and may throw IOException.
 */
package encoders;

import java.io.IOException;

import jsonenc.JsonEncoderContext;

public interface ObjectEncoder {
    void encode(Object value, JsonEncoderContext context) throws IOException;
}
