/*
 * Insertion-ordered set copied from a collection, which offers its iterator wrapped as an
 * ItemIterator.
 */
package collect;

import java.util.*;

public final class FixedSet extends LinkedHashSet {
    public FixedSet(Collection items) {
        super(items);
    }

    public ItemIterator itemIterator() {
        return new ItemIterator(iterator());
    }
}
