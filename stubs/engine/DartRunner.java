// Stands in for Flutter's DartExecutor: runs a Dart entry point; its isolate talks over the messenger.
package engine;

public class DartRunner {
    public final Messenger messenger = new Messenger();

    /**
     * Runs nothing; DartExecutor would start the Dart callback.
     */
    public void execute(injection.Registry callback) {
    }
}
