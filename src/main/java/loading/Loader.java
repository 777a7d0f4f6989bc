package loading;

import android.net.Uri;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

// Runs one load at a time on its executor; the task does the loading of a Uri.
public final class Loader {
    public final Executor executor;
    public final functions.Consumer task;
    public boolean active;
    public FutureTask<Object> current;

    public Loader(Executor executor, functions.Consumer task) {
        this.executor = executor;
        this.task = task;
    }

    public void load(Uri uri) {
        // Each load replaces current, so cancel reaches only the latest load.
        current = new FutureTask<>(() -> task.accept(uri), null);
        executor.execute(current);
    }

    public boolean cancel(boolean mayInterrupt) {
        // False if nothing has been loaded yet, or the load has already finished or been
        // cancelled.
        return current != null && current.cancel(mayInterrupt);
    }
}
