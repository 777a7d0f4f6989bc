/*
 * Bundles the two class-keyed encoder tables, a fallback and a null-skipping flag, in the same
 * order as JsonEncoder's last four constructor arguments.
 */
package q4;

import java.util.Map;
import java.util.function.Function;

// Encoders turn a value into maps, lists, strings, numbers or booleans that q4.JsonEncoder writes.
public final class EncoderConfig {
    public final Map<Class<?>, Function<Object, Object>> objectEncoders;
    public final Map<Class<?>, Function<Object, Object>> valueEncoders;
    /**
     * A null fallback leaves classes found in neither table with no encoder.
     */
    public final Function<Object, Object> fallbackEncoder;
    /**
     * As JsonEncoder's ignoreNulls, true drops map entries whose value is null.
     */
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, Function<Object, Object>> objectEncoders,
            Map<Class<?>, Function<Object, Object>> valueEncoders, Function<Object, Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
