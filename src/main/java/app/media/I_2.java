package app.media;

/** Track ids: first id, then one step further per call of c(). */
public final class I_2 {
    public int a;
    public final int b;

    public I_2(int firstId, int step) {
        this.a = firstId;
        this.b = step;
    }

    public int c() {
        a += b;
        return a - b;
    }
}
