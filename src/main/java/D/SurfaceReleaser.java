package D;

import android.view.Surface;

public final class SurfaceReleaser implements functions.Consumer {
    public final Surface surface;

    public SurfaceReleaser(Surface surface, int kind) {
        this.surface = surface;
    }

    // Kind 2: the request no longer uses the surface.
    @Override
    public void accept(Object result) {
        // Called when the request is done with the surface; the Surface cannot be drawn to after
        // release.
        surface.release();
    }
}
