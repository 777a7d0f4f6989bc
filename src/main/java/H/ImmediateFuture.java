package H;

public final class ImmediateFuture {
    public static final V.CompleterFuture NULL_FUTURE = new V.CompleterFuture();

    static {
        NULL_FUTURE.complete(null, null);
    }
}
