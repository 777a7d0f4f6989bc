package C4;

import android.database.Cursor;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

public final class q_2 implements Function<Cursor, Object> {
    public final c3.h_2 store;
    public final HashMap<String, List<Object>> metricsMap;
    public final F_2 builder;

    public q_2(c3.h_2 store, HashMap metricsMap, F_2 builder, int kind) {
        this.store = store;
        this.metricsMap = metricsMap;
        this.builder = builder;
    }

    // Kind 8: groups the (reason, count) rows by log source, then adds the window from the last
    // metrics upload to now.
    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            metricsMap.computeIfAbsent(cursor.getString(0), k -> new ArrayList<>())
                    .add(new SimpleEntry<>(Y2.c_2.values()[cursor.getInt(1)], cursor.getLong(2)));
        }
        builder.q.addAll(metricsMap.entrySet());
        Cursor state = store.a().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        state.moveToFirst();
        builder.p = new long[] {state.getLong(0), store.o.h()};
        state.close();
        return new Y2.a_2((long[]) builder.p, builder.q);
    }
}
