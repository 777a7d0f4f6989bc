package C3;

import java.util.concurrent.Executor;

public final class s5_2 {
    public static Executor a() {
        return Runnable::run;
    }
}
