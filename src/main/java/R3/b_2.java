package R3;

import java.util.concurrent.Executor;

public interface b_2 {
    void a(Runnable listener, Executor executor);
}
