/*
 * Tracks tasks as waiting, as finished and by integer key; refresh only runs the task's own change
 * callback.
 */
package queue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class TaskQueue {
    public final Collection<QueueTask> waiting = new ArrayList<>();
    public final Collection<QueueTask> finished = new ArrayList<>();
    public final HashMap<Integer, QueueTask> byKey = new HashMap<>();

    public void refresh(QueueTask task) {
        task.onChange.run();
    }
}
