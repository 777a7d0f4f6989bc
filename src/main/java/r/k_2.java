package r;

public final class k_2 {
    public V.h_2 c;
}
