/*
 * Callback invoked with a surface request of type camera.SurfaceTask.
 */
package y;

public interface SurfaceProvider {
    void onSurfaceRequested(camera.SurfaceTask request);
}
