/*
 * Represents a request for a surface of a given size. provide records the surface, executor and
 * consumer and completes future with the surface, and complete later posts one SurfaceResult to
 * that consumer on that executor.
 */
package camera;

import android.util.Size;
import android.view.Surface;
import functions.Consumer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SurfaceTask {
    public final Size size;
    public final boolean primary;
    public final Object lock = new Object();
    public Consumer infoListener;
    public Executor infoExecutor;
    public TransformInfo info;
    public final CompletableFuture<Surface> future = new CompletableFuture<>();
    public Surface surface;
    public Executor executor;
    public Consumer consumer;

    public SurfaceTask(Size size, boolean primary) {
        this.size = size;
        this.primary = primary;
    }

    public void provide(Surface surface, Executor executor, Consumer consumer) {
        this.surface = surface;
        this.executor = executor;
        this.consumer = consumer;
        future.complete(surface);
    }

    // The requester is done with the surface; the consumer hears of it once.
    public synchronized void complete() {
        Consumer consumer = this.consumer;
        // Clearing the field under the monitor turns any later complete into a no-op. A complete
        // that comes before provide also does nothing, because consumer is still null then.
        this.consumer = null;
        if (consumer != null) {
            executor.execute(() -> consumer.accept(new SurfaceResult(surface)));
        }
    }
}
