/*
 * Holds an event store and a JobInfoScheduler from the datatransport runtime, both fixed at
 * construction.
 */
package b3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;

public final class WorkInitializer {
    public final c3.EventStore eventStore;
    public final JobInfoScheduler scheduler;

    public WorkInitializer(c3.EventStore eventStore, JobInfoScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
