/*
 * Keeps transport contexts, events and drop counters in the datatransport.db SQLite database at
 * version 1. onCreate builds four tables and seeds global_log_event_state with the current clock
 * time, which MetricsCursorReader reads as the start of the metrics window. tryWithCursor and
 * inTransaction run caller functions, closing the cursor or ending the transaction whether or not
 * the function throws.
 */
package c3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.function.Function;

public final class SQLiteEventStore extends SQLiteOpenHelper implements ClientHealthMetricsStore, EventStore {
    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long eventCleanUpAgeMs;

        public Config(long eventCleanUpAgeMs) {
            this.eventCleanUpAgeMs = eventCleanUpAgeMs;
        }
    }

    public final Clock clock;
    public final Config config;

    public SQLiteEventStore(Context context, Clock clock, Config config) {
        // onUpgrade does nothing, so the schema comes only from onCreate.
        super(context, "datatransport.db", null, 1);
        this.clock = clock;
        this.config = config;
    }

    /**
     * On first use, getWritableDatabase creates the file and runs onCreate, so any helper here may
     * trigger schema creation.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT,"
                + " priority INTEGER, extras BLOB)");
        db.execSQL("CREATE TABLE events (timestamp_ms INTEGER, transport_name TEXT, context_id INTEGER)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER,"
                + " events_dropped_count INTEGER, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public static Object tryWithCursor(Cursor cursor, Function<Cursor, Object> fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object inTransaction(Function<SQLiteDatabase, Object> fn) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = fn.apply(db);
            // This is reached only if fn returns normally. If fn throws, endTransaction rolls back
            // its writes and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordLogEventDropped(long count, Y2.DropReason reason, String logSource) {
        SQLiteDatabase db = getDb();
        // A row starting at zero is inserted only when the (log_source, reason) pair is new, and
        // the UPDATE then adds count, so calls with 3 and 5 for one pair leave 8.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[] {logSource, reason.ordinal()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.ordinal()});
    }
}
