/*
 * Wraps one output surface together with the listener registered through getSurface and a close
 * future created in the constructor. close completes that future with null through closeCompleter,
 * so that field must be non-null before close is called.
 */
package app.runner;

import android.view.Surface;
import com.google.common.util.concurrent.SettableFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class OutputSurface {
    public final Surface surface;
    public final AtomicReference<binding.OutputListener> listener = new AtomicReference<>();
    public V.Completer closeCompleter;
    public final SettableFuture<Object> closeFuture;

    public OutputSurface(Surface surface) {
        this.surface = surface;
        closeFuture = C3.FutureAdapter.getFuture(new app.media.DispatchHandler(this, 2));
    }

    public Surface getSurface(executors.SerialExecutor executor, binding.OutputListener listener) {
        // A later call replaces the stored listener; the executor argument is not kept.
        this.listener.set(listener);
        return surface;
    }

    public void close() {
        closeCompleter.set(null);
    }
}
