package V;

public final class Completer {
    public final CompleterFuture future = new CompleterFuture();

    public void set(Object value) {
        future.complete(value, null);
    }

    public void setException(Throwable error) {
        future.complete(null, error);
    }
}
