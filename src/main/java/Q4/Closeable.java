/*
 * Minimal close contract; unlike java.io.Closeable, its close declares no checked exception.
 */
package Q4;

public interface Closeable {
    void close();
}
