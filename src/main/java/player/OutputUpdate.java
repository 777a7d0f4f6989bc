/*
 * Empty final class with no fields or methods.
 */
package player;

public final class OutputUpdate {
}
