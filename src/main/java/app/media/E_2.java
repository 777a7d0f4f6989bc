package app.media;

/** Caption track outputs for SEI data; null entries are skipped. */
public final class E_2 {
    public final e1.TrackOutput[] c;

    public E_2(e1.TrackOutput... c) {
        this.c = c;
    }
}
