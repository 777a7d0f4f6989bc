/*
 * Surface producer callback whose constructor keeps none of its arguments and whose two hooks do
 * nothing.
 */
package e1;

import io.flutter.view.TextureRegistry;

public final class SurfaceProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
    public SurfaceProducerCallback(camera.SurfaceTask request, int kind) {
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceCleanup() {
    }
}
