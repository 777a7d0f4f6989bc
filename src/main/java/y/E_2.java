package y;

public interface E_2 {
    void i(m0_2 info);
}
