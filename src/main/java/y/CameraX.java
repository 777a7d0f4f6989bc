/*
 * Holds a camera repository, an executor and a shutdown Runnable, each fixed at construction.
 */
package y;

import java.util.concurrent.Executor;

public final class CameraX {
    public final Runnable shutdownHook;
    public final E.CameraRepository cameraRepository;
    public final Executor executor;

    public CameraX(Runnable shutdownHook, E.CameraRepository cameraRepository, Executor executor) {
        this.shutdownHook = shutdownHook;
        this.cameraRepository = cameraRepository;
        this.executor = executor;
    }
}
