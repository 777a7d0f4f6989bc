/*
 * Declares no fields or methods; InfoListener.onInfo takes it as its argument.
 */
package y;

public final class m0_2 {
}
