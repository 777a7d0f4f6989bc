/*
 * Insertion-ordered map built from alternating keys and values. create reads the first 2 × size
 * slots, and a repeated key keeps its first position but takes its last value.
 */
package collect;

import java.util.LinkedHashMap;

public final class FixedMap extends LinkedHashMap {
    public static FixedMap create(int size, Object[] keysAndValues, Object unused) {
        FixedMap map = new FixedMap();
        for (int i = 0; i < 2 * size; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public FixedSet keySet() {
        // Returns a copy of the keys, so changes to the set do not reach the map.
        return new FixedSet(super.keySet());
    }
}
