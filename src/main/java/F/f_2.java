package F;

public interface f_2 {
    Object a(Object value);
}
