package E;

import java.net.URL;

public final class G_2 {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public G_2(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
