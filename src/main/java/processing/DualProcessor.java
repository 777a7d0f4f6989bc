/*
 * Feeds two SurfaceTextures to a DualRenderer on one Handler, and releases the renderer once
 * release is requested and no inputs remain.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import app.runner.OutputSurface;
import executors.SerialExecutor;
import java.util.HashMap;
import java.util.Map;

public final class DualProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualRenderer renderer;
    public final Handler handler;
    public final SerialExecutor executor;
    public final Map<OutputSurface, Surface> outputs = new HashMap<>();
    /**
     * Count of live inputs; InputRelease lowers it and then calls checkRelease.
     */
    public int inputCount;
    public boolean releaseRequested;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualProcessor(DualRenderer renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
        this.executor = new SerialExecutor(handler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // A frame on either texture latches both, so both textures must be set before any frame
        // arrives.
        primaryTexture.updateTexImage();
        secondaryTexture.updateTexImage();
    }

    public void checkRelease() {
        // Example: if release is requested with two inputs left, the renderer stays until the
        // second InputRelease brings the count to 0.
        if (releaseRequested && inputCount == 0) {
            renderer.release();
        }
    }
}
