/*
 * Holds one untyped config object, set once at construction.
 */
package j5;

public final class DataEncoder {
    public final Object config;

    public DataEncoder(Object config) {
        this.config = config;
    }
}
