package N3;

import java.util.ArrayList;

public final class D_2 {
    private final ArrayList<Object> items = new ArrayList<>();

    public D_2 b(Object item) {
        items.add(item);
        return this;
    }

    public Y_2 f() {
        return new Y_2(items.toArray());
    }
}
