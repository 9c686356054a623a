/*
 * Immutable upload outcome: the status code, a redirect URL and the wait time before the next
 * request.
 */
package transport;

import java.net.URL;

// The result of a log upload.
public final class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long waitMillis;

    public HttpResponse(int code, URL redirect, long waitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.waitMillis = waitMillis;
    }
}
