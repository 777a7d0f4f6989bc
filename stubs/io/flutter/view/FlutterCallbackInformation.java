// Stands in for io.flutter.view.FlutterCallbackInformation: the engine's cache of Dart callback handles.
package io.flutter.view;

import java.util.HashMap;
import java.util.Map;

public final class FlutterCallbackInformation {
    // Filled as Dart's PluginUtilities.getCallbackHandle would (in tests, by the test).
    public static final Map<Long, FlutterCallbackInformation> handles = new HashMap<>();

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return handles.get(handle);
    }
}
