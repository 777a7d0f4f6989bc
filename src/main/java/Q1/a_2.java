package Q1;

import java.util.concurrent.Executor;

public final class a_2 {
    public final Executor b;
    public Object value;

    public a_2(Executor b) {
        this.b = b;
    }
}
