/*
 * Read-only list backed directly by an array, where set and add throw as AbstractList defines.
 * copyOf takes a snapshot through toArray, while the constructor keeps the given array, so later
 * writes to that array show through.
 */
package collect;

import java.util.*;

public class FixedList extends AbstractList {
    public static final ItemIterator EMPTY_ITERATOR = new ItemIterator(Collections.emptyIterator());
    public final Object[] items;

    public FixedList(Object[] items) {
        this.items = items;
    }

    public static FixedList copyOf(Collection items) {
        return new FixedList(items.toArray());
    }

    public Object get(int index) {
        return items[index];
    }

    public int size() {
        return items.length;
    }
}
