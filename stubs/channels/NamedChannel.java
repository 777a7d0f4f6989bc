// Stands in for Flutter's MethodChannel: calls go to the handler the Dart side registered on the messenger.
package channels;

import engine.Messenger;

public class NamedChannel {
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public final Messenger messenger;
    public final String name;

    public NamedChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Runs the handler synchronously with unencoded arguments; Flutter's MethodChannel replies
     * asynchronously.
     */
    public void invokeMethod(String method, Object arguments, Result result) {
        Messenger.Handler handler = messenger.handlers.get(name);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(method, arguments, result);
        }
    }
}
