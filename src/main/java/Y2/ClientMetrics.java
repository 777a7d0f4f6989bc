package Y2;

import java.util.List;

public final class ClientMetrics {
    public static int e;

    // {start, end} in wall-clock ms.
    public final long[] window;
    // Entries of log source -> list of (DropReason reason -> Long count).
    public final List sources;

    /**
     * Stores both arguments without copying, so the list is shared with the builder.
     */
    public ClientMetrics(long[] window, List sources) {
        this.window = window;
        this.sources = sources;
    }
}
