// Stands in for the GL (EGL14/GLES20) renderer; records its outputs and input info.
package app.runner;

import android.view.Surface;
import java.util.ArrayList;
import java.util.List;

public class SurfaceRenderer {
    public boolean initialized;
    public Thread thread;
    public int textureId;
    public Object info;
    public final List<Surface> outputs = new ArrayList<>();

    public void addOutput(Surface surface) {
        outputs.add(surface);
    }

    public void removeOutput(Surface surface) {
        outputs.remove(surface);
    }

    public void release() {
        initialized = false;
    }
}
