// Stands in for Flutter's FlutterLoader: info.assetsPath is the app's Flutter assets directory.
package loaders;

public class AppLoader {
    public static class Info {
        public final Object assetsPath = "flutter_assets";
    }

    public final Info info = new Info();
}
