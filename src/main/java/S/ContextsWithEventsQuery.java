/*
 * Lists every transport context that at least one events row refers to, as V2.TransportContext
 * values. It has the shape SQLiteEventStore.inTransaction expects, and that helper supplies the
 * database and commits once apply returns.
 */
package S;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ContextsWithEventsQuery implements Function<SQLiteDatabase, Object> {
    public ContextsWithEventsQuery(int kind) {}

    // Kind 21: the transport contexts that still have events.
    @Override
    public Object apply(SQLiteDatabase db) {
        // Because _id is in the DISTINCT list, each context appears once however many events point
        // at it. Two contexts with equal name, priority and extras still give two rows.
        Cursor c = db.rawQuery("SELECT DISTINCT t._id, t.backend_name, t.priority, t.extras"
                + " FROM transport_contexts t, events e WHERE e.context_id = t._id", null);
        List<V2.TransportContext> contexts = new ArrayList<>();
        while (c.moveToNext()) {
            // Column 0 is left out; columns 1 to 3 fill backendName, priority and extras.
            contexts.add(new V2.TransportContext(c.getString(1), c.getInt(2), c.getBlob(3)));
        }
        c.close();
        return contexts;
    }
}
