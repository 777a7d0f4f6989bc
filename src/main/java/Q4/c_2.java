package Q4;

public interface c_2 {
    void close();
}
