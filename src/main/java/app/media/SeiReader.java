package app.media;

/** Caption track outputs for SEI data; null entries are skipped. */
public final class SeiReader {
    public final e1.TrackOutput[] outputs;

    /**
     * Keeps the given array itself, so later changes to it are seen here.
     */
    public SeiReader(e1.TrackOutput... outputs) {
        this.outputs = outputs;
    }
}
