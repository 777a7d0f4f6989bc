/*
 * Record of one request: its method code from MessageUtil.METHODS, its target URI, its headers and
 * the extra headers passed with it.
 */
package rtsp;

import android.net.Uri;
import collect.FixedMap;

public final class PendingRequest {
    public final int method;
    public final Uri uri;
    public final Headers headers;
    public final FixedMap extraHeaders;

    public PendingRequest(int method, Uri uri, Headers headers, FixedMap extraHeaders) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
    }
}
