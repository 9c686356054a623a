/*
 * Reads the server's requested wait time from a JSON response object.
 */
package cctmodel;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static LogResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        // Returns at the first nextRequestWaitMillis key and skips every other value on the way,
        // so later keys are never read. An object without that key, including an empty one, ends
        // in IOException.
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // nextLong takes a number or a numeric string.
                return new LogResponse(json.nextLong());
            }
            json.skipValue();
        }
        throw new IOException("Response is missing nextRequestWaitMillis");
    }
}
