/*
 * Immutable outcome of an operation. Success depends only on exception being null, so a task with
 * both fields null counts as successful with a null result.
 */
package K3;

public final class Task {
    public final Object result;
    public final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
