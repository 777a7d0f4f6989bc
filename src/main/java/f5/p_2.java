package f5;

public interface p_2 {
    void a(String message);
}
