/*
 * Holds an encoder configuration and carries no encoding logic itself.
 */
package encoding;

import jsonenc.EncoderConfig;

public final class DataEncoder {
    public final EncoderConfig config;

    public DataEncoder(EncoderConfig config) {
        this.config = config;
    }
}
