package b3;

public final class i_2 {
    public final c3.c_2 i;

    public i_2(c3.c_2 i) {
        this.i = i;
    }
}
