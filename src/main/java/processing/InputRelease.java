/*
 * Tears down one DualProcessor input. It detaches the frame listener first, so no frame callback
 * reaches a released texture. It then releases the texture and the surface, lowers the input count
 * and checks whether the renderer can go. The result argument is ignored.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class InputRelease implements functions.Consumer {
    public final DualProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public InputRelease(DualProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
        processor.checkRelease();
    }
}
