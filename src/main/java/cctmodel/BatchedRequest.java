/*
 * Immutable wrapper around the list written under the logRequest key.
 */
package cctmodel;

import java.util.List;

public final class BatchedRequest {
    // Plain values: maps, lists, strings, numbers.
    public final List<Object> logRequests;

    public BatchedRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
