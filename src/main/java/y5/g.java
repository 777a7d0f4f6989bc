/*
 * Declares no fields or methods of its own.
 */
package y5;

public final class g {
}
