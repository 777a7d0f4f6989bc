package y;

import java.util.concurrent.Executor;

public final class v_2 {
    public interface Part {
        void e();
    }

    public final Part n;
    public final E.J_2 a;
    public final Executor d;

    public v_2(Part n, E.J_2 a, Executor d) {
        this.n = n;
        this.a = a;
        this.d = d;
    }
}
