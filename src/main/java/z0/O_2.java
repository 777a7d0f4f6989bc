package z0;

public final class O_2 {
    public final int a;

    public O_2(int trackCount) {
        this.a = trackCount;
    }
}
