package T2;

import java.util.Map;

public final class b_2 {
    public final j5.r_2 a;
    public final int g_2;

    // The batch is written as {"logRequest": [...]}.
    public b_2(int g_2) {
        this.g_2 = g_2;
        a = new j5.r_2(new q4.d(
                Map.of(U2.i_2.class, body -> Map.of("logRequest", ((U2.i_2) body).a)), Map.of(), null, true));
    }
}
