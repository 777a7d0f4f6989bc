// Stands in for FlutterInjector (instance() and its loader) and DartExecutor.DartCallback (the constructor).
package injection;

import android.content.res.AssetManager;
import io.flutter.view.FlutterCallbackInformation;
import loaders.AppLoader;

public class Registry {
    public final AppLoader loader = new AppLoader();

    public Registry(AssetManager assets, String bundlePath, FlutterCallbackInformation callback, int kind) {
    }

    /**
     * A new object each call; FlutterInjector.instance() returns one shared instance.
     */
    public static Registry instance() {
        return new Registry(null, null, null, 0);
    }
}
