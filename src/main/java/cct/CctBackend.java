/*
 * Builds a JSON data encoder whose only object encoder writes a BatchedRequest as an object with a
 * logRequest field holding its list. Any other type that is not a plain value reaches the
 * fallback, which throws EncodeException naming the class. Null named fields are skipped, and
 * readTimeout is only stored.
 */
package cct;

import java.util.HashMap;
import java.util.Map;

import cctmodel.BatchedRequest;
import encoders.EncodeException;
import encoders.ObjectEncoder;
import encoding.DataEncoder;
import jsonenc.EncoderConfig;

public final class CctBackend {
    public final int readTimeout;
    public final DataEncoder dataEncoder;

    public CctBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        Map<Class<?>, ObjectEncoder> objectEncoders = new HashMap<>();
        objectEncoders.put(BatchedRequest.class, (value, context) -> context.add("logRequest", ((BatchedRequest) value).logRequests));
        ObjectEncoder fallback = (value, context) -> {
            throw new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };
        this.dataEncoder = new DataEncoder(new EncoderConfig(objectEncoders, new HashMap<>(), fallback, true));
    }
}
