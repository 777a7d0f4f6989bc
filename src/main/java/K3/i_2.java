package K3;

public final class i_2 {
    public final Object result;
    public final Exception exception;

    public i_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean f() {
        return exception == null;
    }

    public Object d() {
        return result;
    }

    public Exception c() {
        return exception;
    }
}
