// Stands in for Flutter's FlutterEngine (headless): owns the Dart runner.
package embedding;

import android.content.Context;
import engine.DartRunner;

public class EngineHost {
    public final DartRunner runner = new DartRunner();

    /**
     * Ignores all arguments; a real FlutterEngine starts native code here.
     */
    public EngineHost(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
    }
}
