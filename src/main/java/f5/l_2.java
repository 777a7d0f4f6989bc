/*
 * Interface with no methods or constants.
 */
package f5;

public interface l_2 {
}
