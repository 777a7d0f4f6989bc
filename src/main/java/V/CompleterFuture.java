package V;

import com.google.common.util.concurrent.AbstractFuture;

// The future a Completer completes; only the first outcome counts.
public final class CompleterFuture extends AbstractFuture<Object> {
    public void complete(Object value, Throwable error) {
        if (error == null) {
            set(value);
        } else {
            setException(error);
        }
    }
}
