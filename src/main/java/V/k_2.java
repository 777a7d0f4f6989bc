package V;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class k_2 implements R3.b_2 {
    public boolean done;
    public Object value;
    public Throwable error;
    private final List<Runnable> listeners = new ArrayList<>();

    public void complete(Object value, Throwable error) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            this.error = error;
        }
        listeners.forEach(Runnable::run);
        listeners.clear();
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
