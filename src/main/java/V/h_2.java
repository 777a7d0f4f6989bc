package V;

public final class h_2 {
    public final k_2 future = new k_2();

    public void set(Object value) {
        future.complete(value, null);
    }

    public void setException(Throwable error) {
        future.complete(null, error);
    }
}
