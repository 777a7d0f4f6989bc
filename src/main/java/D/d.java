package D;

import android.view.Surface;

public final class d implements functions.Consumer {
    public final Surface surface;

    public d(Surface surface, int kind) {
        this.surface = surface;
    }

    // Kind 2: the request no longer uses the surface.
    @Override
    public void accept(Object result) {
        surface.release();
    }
}
