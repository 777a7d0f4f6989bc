package e1;

/** Unseekable seek map: every seek goes to position 0. */
public final class t_2 {
    public final long durationUs;

    public t_2(long durationUs) {
        this.durationUs = durationUs;
    }
}
