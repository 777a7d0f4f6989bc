package C3;

public final class Y6 {
    // The resolver's return value is only a label; a throwing resolver fails the future.
    public static V.k_2 a(V.i_2 resolver) {
        V.h_2 completer = new V.h_2();
        try {
            resolver.v(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
