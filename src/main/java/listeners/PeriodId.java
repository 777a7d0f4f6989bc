/*
 * Empty final class with no fields or methods.
 */
package listeners;

public final class PeriodId {
}
