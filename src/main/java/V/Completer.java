package V;

import com.google.common.util.concurrent.SettableFuture;

// Completes its future; only the first outcome counts.
public final class Completer {
    public final SettableFuture<Object> future = SettableFuture.create();

    /**
     * Once an outcome is set, later set or setException calls leave the future unchanged.
     */
    public void set(Object value) {
        future.set(value);
    }

    public void setException(Throwable error) {
        future.setException(error);
    }
}
