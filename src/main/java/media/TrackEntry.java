/*
 * Immutable holder of one untyped key object.
 */
package media;

public final class TrackEntry {
    public final Object key;

    public TrackEntry(Object key) {
        this.key = key;
    }
}
