package y5;

import java.util.ArrayList;

// A Pigeon reply: a = the result variant, b = the envelope list, c = the channel reply.
public final class i_2 {
    public final int a;
    public final ArrayList<Object> b = new ArrayList<>();
    public final t5.c_2 c;

    public i_2(int a, t5.c_2 c) {
        this.a = a;
        this.c = c;
    }

    public void a(Exception exception) {
        b.add(exception.getClass().getSimpleName());
        b.add(exception.toString());
        b.add("Cause: " + exception.getCause());
        c.k(b);
    }
}
