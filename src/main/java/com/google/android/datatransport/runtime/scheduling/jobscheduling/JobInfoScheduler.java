/*
 * Turns a transport context into a JobScheduler job whose id is derived from the context, so
 * repeated calls for one context address the same job.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import java.util.Arrays;
import java.util.Objects;

// Schedules the upload of one transport context as a JobInfoSchedulerService job.
public final class JobInfoScheduler {
    public final Context context;

    public JobInfoScheduler(Context context) {
        this.context = context;
    }

    // Unless forced, a job already pending for the context stays as it is.
    public void schedule(V2.TransportContext transportContext, int attempt, boolean force) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The id hashes the backend name, the priority and the contents of the extras; two equal
        // extras arrays give one id, and null extras hash to 0.
        int jobId = Objects.hash(transportContext.backendName, transportContext.priority, Arrays.hashCode(transportContext.extras));
        if (!force && scheduler.getPendingJob(jobId) != null) {
            return;
        }
        // The bundle carries the backend name, priority and attempt number; the context's extras
        // bytes are not put into it.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transportContext.backendName);
        extras.putInt("priority", transportContext.priority);
        extras.putInt("attemptNumber", attempt);
        // Scheduling under an id that already has a job replaces that job, which is how a forced
        // call takes effect.
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, JobInfoSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build());
    }
}
