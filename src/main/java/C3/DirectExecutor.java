package C3;

import java.util.concurrent.Executor;

public final class DirectExecutor {
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
