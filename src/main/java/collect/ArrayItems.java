/*
 * FixedList over an array, with one shared empty instance.
 */
package collect;

public final class ArrayItems extends FixedList {
    public static final ArrayItems EMPTY = new ArrayItems(new Object[0]);

    public ArrayItems(Object[] items) {
        super(items);
    }
}
