package app.runner;

import android.view.Surface;
import java.util.concurrent.atomic.AtomicReference;

public final class OutputSurface {
    public final Surface surface;
    public final AtomicReference<binding.OutputListener> listener = new AtomicReference<>();
    public V.h_2 y;
    public final V.k_2 closeFuture;

    public OutputSurface(Surface surface) {
        this.surface = surface;
        closeFuture = C3.Y6.a(new app.media.DispatchHandler(this, 2));
    }

    public Surface getSurface(executors.SerialExecutor executor, binding.OutputListener listener) {
        this.listener.set(listener);
        return surface;
    }

    public void close() {
        y.set(null);
    }
}
