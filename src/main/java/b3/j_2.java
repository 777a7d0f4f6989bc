package b3;

public class j_2 {
    public interface Scheduler {
        void a(V2.i_2 context, int attempt, boolean force);
    }

    public final c3.d b;
    public final Scheduler c;

    public j_2(c3.d b, Scheduler c) {
        this.b = b;
        this.c = c;
    }
}
