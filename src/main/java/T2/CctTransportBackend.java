/*
 * Keeps the read timeout and builds one data encoder. Its only registered type is
 * BatchedLogRequest, whose request list is emitted as the map value.
 */
package T2;

import java.util.Map;

public final class CctTransportBackend {
    public final j5.DataEncoder dataEncoder;
    public final int readTimeout;

    // The batch is written as {"logRequest": [...]}.
    public CctTransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        dataEncoder = new j5.DataEncoder(new q4.EncoderConfig(
                Map.of(U2.BatchedLogRequest.class, body -> Map.of("logRequest", ((U2.BatchedLogRequest) body).logRequests)), Map.of(), null, true));
    }
}
