package dispatch;

public final class DispatchTask implements functions.Consumer {
    public final app.runner.SurfaceProcessor processor;

    /**
     * Only the processor is kept.
     */
    public DispatchTask(app.runner.SurfaceProcessor processor, camera.SurfaceTask task, int kind) {
        this.processor = processor;
    }

    // Kind 9: the input's transform info goes to the renderer.
    @Override
    public void accept(Object info) {
        // This overwrites any earlier info, so the renderer sees only the latest.
        processor.renderer.info = info;
    }
}
