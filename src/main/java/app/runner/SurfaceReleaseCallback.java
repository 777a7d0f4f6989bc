/*
 * Undoes one kind-1 input setup when the surface consumer returns the surface. It detaches the
 * task's info listener, releases the texture and surface, and decrements the processor's input
 * count before calling checkRelease.
 */
package app.runner;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.SurfaceTask;

import functions.Consumer;

public final class SurfaceReleaseCallback implements Consumer {
    public final SurfaceProcessor processor;
    public final SurfaceTask task;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseCallback(SurfaceProcessor processor, SurfaceTask task, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.task = task;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object value) {
        camera.SurfaceResult result = (camera.SurfaceResult) value;
        SurfaceProcessor processor = this.processor;
        processor.getClass();
        // Cleared under the same lock that guards them when they are set.
        synchronized (this.task.lock) {
            this.task.infoListener = null;
            this.task.infoExecutor = null;
        }
        this.texture.setOnFrameAvailableListener(null);
        this.texture.release();
        this.surface.release();
        // checkRelease runs only after the count has dropped.
        processor.inputCount--;
        processor.checkRelease();
    }
}
