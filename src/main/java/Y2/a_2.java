package Y2;

import java.util.List;

public final class a_2 {
    public static int e;

    // {start, end} in wall-clock ms.
    public final long[] window;
    // Entries of log source -> list of (c_2 reason -> Long count).
    public final List sources;

    public a_2(long[] window, List sources) {
        this.window = window;
        this.sources = sources;
    }
}
