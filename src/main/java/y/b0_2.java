package y;

public interface b0_2 {
    void close();
}
