package B5;

import java.net.URL;

public final class u_2 {
    public final URL o_2;
    public final U2.i_2 p;
    public final String q;

    public u_2(URL o_2, U2.i_2 p, String q) {
        this.o_2 = o_2;
        this.p = p;
        this.q = q;
    }
}
