/*
 * Receives frames through a SurfaceTexture and maps each OutputSurface to the surface handed to
 * the renderer. Work runs through a serial executor on the given handler, and the renderer is
 * released only after release has been requested and no inputs remain.
 */
package app.runner;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import executors.SerialExecutor;
import java.util.HashMap;
import java.util.Map;

public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceRenderer renderer;
    public final Handler handler;
    public final SerialExecutor executor;
    public final Map<OutputSurface, Surface> outputs = new HashMap<>();
    public int inputCount;
    public boolean releaseRequested;

    // The handler's thread is the GL thread.
    public SurfaceProcessor(SurfaceRenderer renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
        this.executor = new SerialExecutor(handler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // updateTexImage latches the newest frame and must run on the thread that owns the
        // texture's GL context.
        texture.updateTexImage();
    }

    public void checkRelease() {
        // Nothing happens until releaseRequested is set and inputCount is 0, so the check has to
        // be repeated whenever either of them changes.
        if (releaseRequested && inputCount == 0) {
            renderer.release();
        }
    }
}
