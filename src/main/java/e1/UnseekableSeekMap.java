package e1;

/** Unseekable seek map: every seek goes to position 0. */
public final class UnseekableSeekMap {
    /**
     * Duration in microseconds.
     */
    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
