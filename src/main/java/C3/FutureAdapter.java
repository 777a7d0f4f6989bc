package C3;

import com.google.common.util.concurrent.SettableFuture;

public final class FutureAdapter {
    // The resolver's return value is only a label; a throwing resolver fails the future.
    public static SettableFuture<Object> getFuture(V.Resolver resolver) {
        V.Completer completer = new V.Completer();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            // If the resolver completed the future before throwing, this call has no effect,
            // because only the first outcome counts.
            completer.setException(e);
        }
        return completer.future;
    }
}
