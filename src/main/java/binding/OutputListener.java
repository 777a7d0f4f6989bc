/*
 * Handles a camera.OutputEvent. It closes the event's OutputSurface, removes that output from the
 * processor's outputs map, and passes the mapped surface to the processor's renderer for removal.
 */
package binding;

import app.runner.OutputSurface;
import app.runner.SurfaceProcessor;
import processing.DualProcessor;

public final class OutputListener implements functions.Consumer {
    public final Object processor;
    public final int kind;

    // Kind 1 serves a SurfaceProcessor, kind 2 a DualProcessor.
    public OutputListener(Object processor, OutputSurface output, int kind) {
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        OutputSurface output = ((camera.OutputEvent) event).output;
        output.close();
        // Any kind other than 1 is cast to DualProcessor, so a kind that does not match the
        // processor fails with ClassCastException.
        if (kind == 1) {
            SurfaceProcessor p = (SurfaceProcessor) processor;
            // remove returns the mapped surface, or null if the output has already been removed,
            // and that value is what removeOutput receives.
            p.renderer.removeOutput(p.outputs.remove(output));
        } else {
            DualProcessor p = (DualProcessor) processor;
            p.renderer.removeOutput(p.outputs.remove(output));
        }
    }
}
