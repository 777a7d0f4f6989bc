package j5;

public final class r_2 {
    public final Object o_2;

    public r_2(Object o_2) {
        this.o_2 = o_2;
    }
}
