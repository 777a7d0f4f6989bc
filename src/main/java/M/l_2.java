package M;

public final class l_2 {
    public V.h_2 p;
}
