/*
 * Reports the surface used by a finished request to the consumer given to provide.
 */
package camera;

public final class SurfaceResult {
    public final android.view.Surface surface;

    public SurfaceResult(android.view.Surface surface) {
        this.surface = surface;
    }
}
