/*
 * Image handle whose one declared operation is close.
 */
package y;

public interface ImageProxy {
    void close();
}
