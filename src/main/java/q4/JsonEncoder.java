/*
 * Writes a value tree as JSON through android.util.JsonWriter. Nulls, numbers, booleans and
 * strings are written directly, maps become objects and iterables become arrays, and add recurses
 * into their members. Any other value is converted by an encoder looked up by its exact class, and
 * the converted value goes through add again.
 */
package q4;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public final class JsonEncoder {
    public final JsonWriter writer;
    final Map<Class<?>, Function<Object, Object>> objects;
    final Map<Class<?>, Function<Object, Object>> values;
    final Function<Object, Object> fallback;
    final boolean ignoreNulls;

    public JsonEncoder(Writer w, Map<Class<?>, Function<Object, Object>> objects,
            Map<Class<?>, Function<Object, Object>> values, Function<Object, Object> fallback,
            boolean ignoreNulls) {
        writer = new JsonWriter(w);
        this.objects = objects;
        this.values = values;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    public void add(Object v) throws IOException {
        if (v == null) {
            writer.nullValue();
        } else if (v instanceof Number) {
            writer.value((Number) v);
        } else if (v instanceof Boolean) {
            writer.value((Boolean) v);
        } else if (v instanceof String) {
            writer.value((String) v);
        } else if (v instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                // With ignoreNulls set, a null-valued entry is skipped whole, name included;
                // otherwise it is written as null.
                if (e.getValue() != null || !ignoreNulls) {
                    // Keys become names through String.valueOf, so key 5 gives "5" and a null key
                    // gives "null".
                    writer.name(String.valueOf(e.getKey()));
                    add(e.getValue());
                }
            }
            writer.endObject();
        } else if (v instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable<?>) v) {
                add(item);
            }
            writer.endArray();
        } else {
            // The object table wins over the value table; lookup is by exact class, so a subclass
            // of a registered class does not match.
            Function<Object, Object> enc = objects.getOrDefault(v.getClass(), values.get(v.getClass()));
            if (enc == null && (enc = fallback) == null) {
                throw new o4.EncodingException("Couldn't find encoder for type " + v.getClass().getName());
            }
            add(enc.apply(v));
        }
    }

    // add writes every value whole, so no scope is left open.
    public void close() {}
}
