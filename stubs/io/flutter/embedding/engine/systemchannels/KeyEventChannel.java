// Stands in for Flutter's KeyEventChannel; only its EventResponseHandler is used.
package io.flutter.embedding.engine.systemchannels;

public final class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean handled);
    }
}
