// Stands in for Flutter's BasicMessageChannel; only its Reply is used.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface Reply {
        void reply(Object reply);
    }
}
