package e1;

import io.flutter.view.TextureRegistry;

public final class K_2 implements TextureRegistry.SurfaceProducer.Callback {
    public K_2(camera.SurfaceTask request, int kind) {
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceCleanup() {
    }
}
