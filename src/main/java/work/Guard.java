/*
 * Provides a shared lock object and a counter that enter raises by one.
 */
package work;

public final class Guard {
    public final Object lock = new Object();
    public int entered;

    public void enter() {
        entered++;
    }
}
