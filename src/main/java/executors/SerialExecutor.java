/*
 * Posts each task to one Handler, so tasks run in posting order on its looper thread.
 */
package executors;

import android.os.Handler;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Handler handler;

    public SerialExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
