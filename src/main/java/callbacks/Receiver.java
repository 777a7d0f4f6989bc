/*
 * Callback that receives a value of any type.
 */
package callbacks;

public interface Receiver {
    void deliver(Object value);
}
