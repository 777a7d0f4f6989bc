package V;

public interface i_2 {
    Object v(h_2 completer);
}
