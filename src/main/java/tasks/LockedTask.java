/*
 * Pairs a Worker with a Guard; both references are fixed at construction.
 */
package tasks;

import work.Guard;
import work.Worker;

public final class LockedTask {
    public final Worker worker;
    public final Guard guard;

    public LockedTask(Worker worker, Guard guard) {
        this.worker = worker;
        this.guard = guard;
    }
}
