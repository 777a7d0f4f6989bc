/*
 * Turns drop-counter rows into a Y2.ClientMetrics value. It has the shape
 * SQLiteEventStore.tryWithCursor expects, and that helper closes the cursor passed in. The second
 * cursor, which this class opens itself, is closed here.
 */
package C4;

import android.database.Cursor;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

public final class MetricsCursorReader implements Function<Cursor, Object> {
    public final c3.SQLiteEventStore store;
    public final HashMap<String, List<Object>> metricsMap;
    public final ClientMetricsBuilder builder;

    public MetricsCursorReader(c3.SQLiteEventStore store, HashMap metricsMap, ClientMetricsBuilder builder, int kind) {
        this.store = store;
        this.metricsMap = metricsMap;
        this.builder = builder;
    }

    // Kind 8: groups the (reason, count) rows by log source, then adds the window from the last
    // metrics upload to now.
    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            // Columns are read in the order log source, reason ordinal and count. Rows for the
            // same source share one list, so (a,1,3) and (a,2,5) give a → [MESSAGE_TOO_OLD=3,
            // CACHE_FULL=5]. A reason outside 0 to 6 throws ArrayIndexOutOfBoundsException.
            metricsMap.computeIfAbsent(cursor.getString(0), k -> new ArrayList<>())
                    .add(new SimpleEntry<>(Y2.DropReason.values()[cursor.getInt(1)], cursor.getLong(2)));
        }
        // Every map entry is copied, including any the caller placed in metricsMap beforehand.
        // logSourceMetrics must already hold a list, or this line throws NullPointerException.
        builder.logSourceMetrics.addAll(metricsMap.entrySet());
        Cursor state = store.getDb().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        // onCreate inserts exactly one row into this table, so moveToFirst lands on it.
        state.moveToFirst();
        builder.window = new long[] {state.getLong(0), store.clock.getTime()};
        state.close();
        return new Y2.ClientMetrics((long[]) builder.window, builder.logSourceMetrics);
    }
}
