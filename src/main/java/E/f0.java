package E;

public interface f0 {
    void c(g0_2 reader);
}
