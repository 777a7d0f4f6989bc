package e1;

public interface h_2 {
    long h(long timeUs);
}
