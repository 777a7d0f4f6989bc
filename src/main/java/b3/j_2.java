package b3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;

public final class j_2 {
    public final c3.d b;
    public final JobInfoScheduler c;

    public j_2(c3.d b, JobInfoScheduler c) {
        this.b = b;
        this.c = c;
    }
}
