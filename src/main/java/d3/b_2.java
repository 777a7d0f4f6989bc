package d3;

public interface b_2 {
    Object b();
}
