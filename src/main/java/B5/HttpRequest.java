/*
 * Immutable bundle of the target URL, the batched log body and the API key for one upload.
 */
package B5;

import java.net.URL;

public final class HttpRequest {
    public final URL url;
    public final U2.BatchedLogRequest requestBody;
    public final String apiKey;

    public HttpRequest(URL url, U2.BatchedLogRequest requestBody, String apiKey) {
        this.url = url;
        this.requestBody = requestBody;
        this.apiKey = apiKey;
    }
}
