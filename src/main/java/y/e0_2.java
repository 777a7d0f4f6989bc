package y;

public final class e0_2 {
    public final Object n = new Object();
    public int p;
    public final functions.Consumer output;

    public e0_2(functions.Consumer output) {
        this.output = output;
    }

    // Takes one image per signalled count and hands it to the output.
    public void e(E.g0_2 reader) {
        while (true) {
            b0_2 image;
            synchronized (n) {
                if (p == 0 || (image = reader.acquireLatestImage()) == null) {
                    return;
                }
                p--;
            }
            output.accept(image);
        }
    }
}
