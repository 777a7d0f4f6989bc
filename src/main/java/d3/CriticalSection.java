/*
 * Interface with one method, execute, that returns an Object.
 */
package d3;

public interface CriticalSection {
    Object execute();
}
