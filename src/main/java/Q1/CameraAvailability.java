/*
 * Pairs the executor used for availability work with a mutable value that starts as null.
 */
package Q1;

import java.util.concurrent.Executor;

public final class CameraAvailability {
    public final Executor executor;
    public Object value;

    public CameraAvailability(Executor executor) {
        this.executor = executor;
    }
}
