package H;

public final class k_2 {
    public static final V.k_2 p = new V.k_2();

    static {
        p.complete(null, null);
    }
}
