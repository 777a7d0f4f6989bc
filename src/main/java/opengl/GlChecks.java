/*
 * Throws IllegalStateException unless two flags match, or unless the caller runs on the given
 * thread.
 */
package opengl;

import common.Checks;

public final class GlChecks {
    public static void checkFlag(boolean actual, boolean expected) {
        Checks.checkState(actual == expected);
    }

    public static void checkThread(Thread thread) {
        Checks.checkState(Thread.currentThread() == thread);
    }
}
