/*
 * Immutable holder of one untyped config object.
 */
package registry;

public final class Entry {
    public final Object config;

    public Entry(Object config) {
        this.config = config;
    }
}
