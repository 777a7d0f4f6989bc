/*
 * Single-method callback that takes one untyped value and returns nothing.
 */
package functions;

public interface Consumer {
    void accept(Object value);
}
