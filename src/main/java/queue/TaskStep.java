/*
 * One step of a task: a runnable action, its JobHandle, and a boxed integer key, possibly null,
 * read through key().
 */
package queue;

import jobs.JobHandle;

public final class TaskStep {
    public final Runnable action;
    public final JobHandle job;
    final Integer key;

    public TaskStep(Runnable action, JobHandle job, Integer key) {
        this.action = action;
        this.job = job;
        this.key = key;
    }

    public Integer key() {
        return key;
    }
}
