// Stands in for the dual-input GL renderer.
package processing;

public class DualRenderer extends app.runner.SurfaceRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;
}
