/*
 * Robolectric tests for SQLiteEventStore and the pieces that schedule and upload its events. The
 * store reads its clock from now[0] and is built with a config value of 3000; tests insert raw
 * rows, move the clock, run a DispatchHandler of a given kind, and then check the result or read
 * tables back with SQL. The upload test runs the backend against a local HTTP server that answers
 * according to the request path. Each test method gets a fresh store, so rows never carry over
 * between tests.
 */
package c3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.database.DatabaseUtils;
import android.os.PersistableBundle;
import app.media.DispatchHandler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogTransportTest {
    /**
     * The clock the store reads through its lambda; tests advance it by assigning now[0].
     */
    final long[] now = {1000};
    final SQLiteEventStore store = new SQLiteEventStore(RuntimeEnvironment.getApplication(), () -> now[0], new SQLiteEventStore.Config(3000));

    /**
     * One "?" plus ",?" for each further value gives one placeholder per value: three values
     * produce "(?,?,?)". At least one value is needed, since repeat rejects a negative count.
     */
    void insert(String table, Object... row) {
        store.getDb().execSQL("INSERT INTO " + table + " VALUES (?" + ",?".repeat(row.length - 1) + ")", row);
    }

    String query(String sql) {
        return DatabaseUtils.stringForQuery(store.getDb(), sql, null);
    }

    @Test
    public void loadsDroppedCountsPerSourceAndWindow() {
        // Rows are source, reason code and count; the expected text maps reason 1 to
        // MESSAGE_TOO_OLD and reason 3 to PAYLOAD_TOO_BIG, grouped by source.
        insert("log_event_dropped", "a", 1, 2);
        insert("log_event_dropped", "a", 3, 4);
        insert("log_event_dropped", "b", 1, 5);
        now[0] = 10000;
        Y2.ClientMetrics m = (Y2.ClientMetrics) new DispatchHandler(store, 8).execute();
        assertEquals("[a=[MESSAGE_TOO_OLD=2, PAYLOAD_TOO_BIG=4], b=[MESSAGE_TOO_OLD=5]]", m.sources.toString());
        // The window starts at 1000, the clock value when the store was created, and ends at the
        // current clock value of 10000.
        assertEquals(1000, m.window[0]);
        assertEquals(10000, m.window[1]);
    }

    @Test
    public void deletesExpiredEventsAndCountsThemAsDropped() {
        insert("log_event_dropped", "a", 1, 5);
        // With the clock at 10000 and a limit of 3000, events before 7000 expire: the two at 5000
        // and source b's at 6999 go, while 8000 stays.
        for (long t : new long[] {5000, 5000, 8000}) insert("events", t, "a", 1);
        insert("events", 6999, "b", 1);
        now[0] = 10000;
        assertEquals(3, new DispatchHandler(store, 9).execute());
        // Deleted events are added to the dropped counts under reason 1: source a goes from 5 to 7
        // with its two expired events, and source b gets a new row with 1.
        assertEquals("a17,b11", query("SELECT group_concat(log_source || reason || events_dropped_count) FROM log_event_dropped"));
        assertEquals("8000", query("SELECT group_concat(timestamp_ms) FROM events"));
        // Running again deletes nothing, because only the 8000 event is left and it is not
        // expired.
        assertEquals(0, new DispatchHandler(store, 9).execute());
    }

    @Test
    public void resetsMetricsAfterUpload() {
        insert("log_event_dropped", "a", 1, 5);
        now[0] = 10000;
        // After kind 10 runs, the dropped table should be empty and last_metrics_upload_ms should
        // hold the current clock.
        assertNull(new DispatchHandler(new b3.Uploader(store), 10).execute());
        assertEquals("0", query("SELECT COUNT(*) FROM log_event_dropped"));
        assertEquals("10000", query("SELECT group_concat(last_metrics_upload_ms) FROM global_log_event_state"));
    }

    @Test
    public void schedulesEachContextWithEventsOnce() {
        // Context rows give id, backend name, priority and a null last column; contexts 1 and 2
        // have events and context 3 has none.
        insert("transport_contexts", 1, "cct", 0, null);
        insert("transport_contexts", 2, "other", 2, null);
        insert("transport_contexts", 3, "idle", 0, null);
        for (int ctx : new int[] {1, 1, 2}) insert("events", 0, "a", ctx);
        b3.WorkInitializer init = new b3.WorkInitializer(store, new JobInfoScheduler(RuntimeEnvironment.getApplication()));
        assertNull(new DispatchHandler(init, 0).execute());
        // A second run must not add jobs: two pending jobs remain, one for each context with
        // events.
        assertNull(new DispatchHandler(init, 0).execute());
        List<String> got = new ArrayList<>();
        for (JobInfo job : RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            PersistableBundle extras = job.getExtras();
            // Each job is summarised as backend name, priority, attempt number and whether it
            // targets JobInfoSchedulerService; "cct01true" reads as backend cct, priority 0,
            // attempt 1.
            got.add(extras.getString("backendName") + extras.getInt("priority") + extras.getInt("attemptNumber")
                    + job.getService().getClassName().endsWith("JobInfoSchedulerService"));
        }
        // Sorting removes any dependence on the scheduler's listing order.
        got.sort(null);
        assertEquals("[cct01true, other21true]", got.toString());
    }

    @Test
    public void uploadsBatchAndMapsResponses() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/", ex -> {
            // The handler ungzips the request body before recording it, so the test expects the
            // backend to send gzipped bodies.
            seen.add(ex.getRequestHeaders().getFirst("Content-Encoding") + " " + ex.getRequestHeaders().getFirst("Content-Type")
                    + " " + ex.getRequestHeaders().getFirst("X-Goog-Api-Key") + " " + new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes()));
            String path = ex.getRequestURI().getPath();
            byte[] body = "{\"nextRequestWaitMillis\": 100}".getBytes();
            if (path.equals("/gzip")) {
                // The /gzip path answers with a gzipped body whose wait time is the string "250";
                // the backend is expected to unzip it and parse 250.
                body = "{\"nextRequestWaitMillis\": \"250\"}".getBytes();
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (OutputStream z = new GZIPOutputStream(zipped)) { z.write(body); }
                body = zipped.toByteArray();
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            if (path.equals("/moved")) ex.getResponseHeaders().add("Location", "http://127.0.0.1/new");
            // /moved gives 307 with a Location header, /busy gives 503 and every other path gives
            // 200; a length of -1 sends no body.
            int code = path.equals("/moved") ? 307 : path.equals("/busy") ? 503 : 200;
            ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        U2.BatchedLogRequest batch = new U2.BatchedLogRequest(List.of(Map.of("logSource", 5)));
        DispatchHandler backend = new DispatchHandler(new T2.CctTransportBackend(5000), 0);
        try {
            E.HttpResponse r = backend.sendRequest(new B5.HttpRequest(new URL(base + "/gzip"), batch, "key"));
            assertEquals(200, r.code);
            assertEquals(250, r.nextRequestWaitMillis);
            assertEquals("gzip application/json key {\"logRequest\":[{\"logSource\":5}]}", seen.get(0));
            assertEquals(100, backend.sendRequest(new B5.HttpRequest(new URL(base + "/plain"), batch, null)).nextRequestWaitMillis);
            r = backend.sendRequest(new B5.HttpRequest(new URL(base + "/moved"), batch, null));
            assertEquals(307, r.code);
            assertEquals("http://127.0.0.1/new", r.redirect.toString());
            assertEquals(503, backend.sendRequest(new B5.HttpRequest(new URL(base + "/busy"), batch, null)).code);
            U2.BatchedLogRequest bad = new U2.BatchedLogRequest(List.of(new Object()));
            // A batch holding a plain Object, which cannot be written as JSON, is expected to give
            // code 400.
            assertEquals(400, backend.sendRequest(new B5.HttpRequest(new URL(base + "/bad"), bad, null)).code);
        } finally {
            server.stop(0);
        }
        int port;
        // The port is taken and released at once, so nothing listens on it; a failed connection is
        // expected to give code 500.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        assertEquals(500, backend.sendRequest(new B5.HttpRequest(new URL("http://127.0.0.1:" + port), batch, null)).code);
    }

    @Test
    public void jobServiceFinishesJobWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        // onStartJob returning true means the job goes on after the call; idling the main looper
        // lets it finish, and the shadow confirms it finished without asking to reschedule.
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)));
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
