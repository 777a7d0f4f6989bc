/*
 * Collects items in a presized ArrayList; build copies them into an array wrapped in ArrayItems.
 */
package collect;

import java.util.ArrayList;

public final class ListBuilder {
    public final ArrayList items;

    public ListBuilder(int sizeHint) {
        items = new ArrayList(sizeHint);
    }

    public void add(Object item) {
        items.add(item);
    }

    public ArrayItems build() {
        return new ArrayItems(items.toArray());
    }
}
