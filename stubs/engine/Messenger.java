// Stands in for Flutter's BinaryMessenger: the Dart side registers a handler per channel name.
package engine;

import channels.NamedChannel;
import java.util.HashMap;
import java.util.Map;

public class Messenger {
    public interface Handler {
        void onMethodCall(String method, Object arguments, NamedChannel.Result result);
    }

    public final Map<String, Handler> handlers = new HashMap<>();
}
