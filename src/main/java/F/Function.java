/*
 * Untyped one-argument function interface that takes and returns Object.
 */
package F;

public interface Function {
    Object apply(Object value);
}
