/*
 * Event carrying the OutputSurface it concerns; OutputListener reads the surface from it and
 * closes it.
 */
package camera;

public final class OutputEvent {
    public final app.runner.OutputSurface output;

    public OutputEvent(app.runner.OutputSurface output) {
        this.output = output;
    }
}
