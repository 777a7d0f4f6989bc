/*
 * Immutable result of one upload: the status code, a redirect URL and the wait in milliseconds
 * before the next request.
 */
package E;

import java.net.URL;

public final class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public HttpResponse(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
