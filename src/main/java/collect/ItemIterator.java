/*
 * Passes hasNext and next to a wrapped iterator. remove is not passed on, so it throws
 * UnsupportedOperationException.
 */
package collect;

import java.util.Iterator;

public final class ItemIterator implements Iterator {
    public final Iterator source;

    public ItemIterator(Iterator source) {
        this.source = source;
    }

    public boolean hasNext() {
        return source.hasNext();
    }

    public Object next() {
        return source.next();
    }
}
