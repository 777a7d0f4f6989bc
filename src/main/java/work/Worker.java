/*
 * Counts how many times prepare has been called.
 */
package work;

public final class Worker {
    public int prepared;

    public void prepare() {
        prepared++;
    }
}
