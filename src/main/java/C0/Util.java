/*
 * Clamps value into [min, max]; for example, constrainValue(15, 0, 10) gives 10.
 */
package C0;

public final class Util {
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
