package H;

public interface a_2 {
    R3.b_2 apply(Object value);
}
