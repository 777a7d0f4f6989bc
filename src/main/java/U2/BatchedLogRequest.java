/*
 * Wraps the list of log requests that are sent together in one upload body.
 */
package U2;

import java.util.List;

public final class BatchedLogRequest {
    public final List<Object> logRequests;

    public BatchedLogRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
