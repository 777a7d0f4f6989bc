/*
 * Keeps an ArrayList of values per key; put appends, and get copies the key's list, empty if
 * unseen, into a FixedList.
 */
package collect;

import java.util.ArrayList;

public final class Multimap {
    public final FixedMap map = new FixedMap();

    public void put(Object key, Object value) {
        ((ArrayList) map.computeIfAbsent(key, k -> new ArrayList())).add(value);
    }

    public FixedList get(Object key) {
        return FixedList.copyOf((ArrayList) map.getOrDefault(key, new ArrayList()));
    }
}
