/*
 * Holds a collection of items, stored by reference without copying.
 */
package config;

import java.util.Collection;

public final class Selection {
    public final Collection<Object> items;

    public Selection(Collection<Object> items) {
        this.items = items;
    }
}
