package K3;

public interface f_2 {
    void d(Object result);
}
