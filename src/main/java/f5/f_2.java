package f5;

public interface f_2 {
    void a(Object value);
}
