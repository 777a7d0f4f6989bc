/*
 * Wraps the JobState of one job, fixed at construction.
 */
package jobs;

import queue.JobState;

public final class JobHandle {
    public final JobState state;

    public JobHandle(JobState state) {
        this.state = state;
    }
}
