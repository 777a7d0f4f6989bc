package q4;

import java.util.Map;
import java.util.function.Function;

// Encoders turn a value into maps, lists, strings, numbers or booleans that q4.e_2 writes.
public final class d {
    public final Map<Class<?>, Function<Object, Object>> a;
    public final Map<Class<?>, Function<Object, Object>> b;
    public final Function<Object, Object> c;
    public final boolean d;

    public d(Map<Class<?>, Function<Object, Object>> a, Map<Class<?>, Function<Object, Object>> b,
            Function<Object, Object> c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
