/*
 * Immutable upload request: the target URL, the batched body and an API key.
 */
package transport;

import java.net.URL;

import cctmodel.BatchedRequest;

public final class PendingRequest {
    public final URL url;
    public final BatchedRequest body;
    // May be null.
    public final String apiKey;

    public PendingRequest(URL url, BatchedRequest body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
