package q4;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public final class e_2 {
    public final JsonWriter b;
    final Map<Class<?>, Function<Object, Object>> objects;
    final Map<Class<?>, Function<Object, Object>> values;
    final Function<Object, Object> fallback;
    final boolean ignoreNulls;

    public e_2(Writer w, Map<Class<?>, Function<Object, Object>> objects,
            Map<Class<?>, Function<Object, Object>> values, Function<Object, Object> fallback,
            boolean ignoreNulls) {
        b = new JsonWriter(w);
        this.objects = objects;
        this.values = values;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    public void f(Object v) throws IOException {
        if (v == null) {
            b.nullValue();
        } else if (v instanceof Number) {
            b.value((Number) v);
        } else if (v instanceof Boolean) {
            b.value((Boolean) v);
        } else if (v instanceof String) {
            b.value((String) v);
        } else if (v instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() != null || !ignoreNulls) {
                    b.name(String.valueOf(e.getKey()));
                    f(e.getValue());
                }
            }
            b.endObject();
        } else if (v instanceof Iterable) {
            b.beginArray();
            for (Object item : (Iterable<?>) v) {
                f(item);
            }
            b.endArray();
        } else {
            Function<Object, Object> enc = objects.getOrDefault(v.getClass(), values.get(v.getClass()));
            if (enc == null && (enc = fallback) == null) {
                throw new o4.b_2("Couldn't find encoder for type " + v.getClass().getName());
            }
            f(enc.apply(v));
        }
    }

    // f writes every value whole, so no scope is left open.
    public void h() {}
}
