/*
 * Robolectric tests that drive DispatchRunnable and DispatchHandler, which choose their behaviour
 * from an integer kind passed alongside a target and an argument. Each test builds a target, runs
 * it through one or more kinds, and checks what reached the shared seen list or the target's own
 * fields. The sink and reply helpers route callbacks into seen, so most assertions compare the
 * whole ordered sequence of effects. JUnit makes a new instance for each test method, so each test
 * starts with an empty seen.
 */
package app.runner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import android.graphics.Typeface;
import android.net.Uri;
import app.media.DispatchHandler;
import callbacks.CallbackHolder;
import channels.ResultSink;
import config.Selection;
import defaults.Config;
import devices.DeviceController;
import events.EventAction;
import format.ProcessOptions;
import functions.Consumer;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jobs.JobHandle;
import listeners.EventHandler;
import listeners.PeriodId;
import loading.Loader;
import media.TrackCallback;
import media.TrackEntry;
import media.TrackManager;
import mediacommon.VideoSize;
import metadata.MetadataEvent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import output.PlayerCallbacks;
import player.DecoderStats;
import player.OutputUpdate;
import player.PlayerHolder;
import player.PlayerImpl;
import player.VideoSizeEvent;
import plugin.ScannerHandler;
import queue.JobState;
import queue.QueueTask;
import queue.TaskQueue;
import queue.TaskStep;
import registry.Entry;
import results.ScanResult;
import streams.StreamHandler;
import support.TypefaceCallback;
import sync.Latch;
import tasks.LockedTask;
import util.Holder;
import work.Guard;
import work.Processor;
import work.Worker;

@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {
    /**
     * Callbacks made during a test are appended here, and the assertions check both the entries
     * and their order.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * The runnable is built and run at once on the test thread, so its effects can be asserted
     * straight after the call.
     */
    private static void run(Object target, Object arg, int kind) {
        new DispatchRunnable(target, arg, kind).run();
    }

    /**
     * Success records the event unchanged, while error joins code, message and details with
     * slashes, so a null details shows up as the text "null".
     */
    private ResultSink sink() {
        return new ResultSink() {
            public void success(Object event) {
                seen.add(event);
            }

            public void error(String code, String message, Object details) {
                seen.add(code + "/" + message + "/" + details);
            }
        };
    }

    /**
     * The reply hands whatever it receives to seen::add, so each reply shows up as one entry in
     * seen.
     */
    private y5.PigeonReply reply(int variant) {
        return new y5.PigeonReply(variant, seen::add);
    }

    @Test
    public void scannerEventsGoToTheSinkOrAreDropped() {
        ScannerHandler scanner = new ScannerHandler();
        StreamHandler stream = new StreamHandler();
        // No sink is set yet, so these three events must leave no trace; the emptiness check below
        // shows they are dropped rather than held for later.
        run(scanner, "qr", 27);
        run(scanner, "lost", 28);
        run(stream, new ScanResult("x", 1), 29);
        assertTrue(seen.isEmpty());
        scanner.eventSink = sink();
        stream.sink = sink();
        run(scanner, "qr", 27);
        run(scanner, "no camera", 28);
        // The scan result is expected to arrive as a map with rawValue and format keys, and the
        // format 256 passes through unchanged.
        run(stream, new ScanResult("abc", 256), 30);
        assertEquals(asList("qr", "MOBILE_SCANNER_BARCODE_ERROR/no camera/null",
                Map.of("rawValue", "abc", "format", 256)), seen);
        scanner.controller = new DeviceController();
        VideoSize size = new VideoSize(640, 480);
        // Kind 22 with a VideoSize appends that same size object to the controller's listeners
        // list.
        run(scanner, size, 22);
        assertEquals(asList(size), scanner.controller.listeners);
    }

    @Test
    public void finishedTasksCloseOrReplyResultOrError() {
        // Kind 16 only closes the target, so the task's null result and null error play no part.
        new DispatchHandler((Q4.Closeable) () -> seen.add("closed"), 16).onComplete(new K3.Task(null, null));
        // The expected entry is a list holding a single null, so variant 1 with kind 28 replies
        // null even though the task carries a value.
        new DispatchHandler(reply(1), 28).onComplete(new K3.Task("unused", null));
        y5.g g = new y5.g();
        List<Object> list = asList(1, 2);
        y5.f_2 f = new y5.f_2();
        // Variants 3, 4 and 5 with kind 0 each reply with a one-element list that wraps the task's
        // result object.
        new DispatchHandler(reply(3), 0).onComplete(new K3.Task(g, null));
        new DispatchHandler(reply(4), 0).onComplete(new K3.Task(list, null));
        new DispatchHandler(reply(5), 0).onComplete(new K3.Task(f, null));
        // Both failing tasks are expected to give the same three-part list: the simple class name,
        // the exception's toString, and "Cause: " followed by the cause's toString.
        Exception e = new IllegalStateException("no camera", new RuntimeException("busy"));
        new DispatchHandler(reply(0), 28).onComplete(new K3.Task(null, e));
        new DispatchHandler(reply(3), 0).onComplete(new K3.Task(null, e));
        List<Object> error = asList("IllegalStateException",
                "java.lang.IllegalStateException: no camera", "Cause: java.lang.RuntimeException: busy");
        assertEquals(asList("closed", asList((Object) null), asList(g), asList(list), asList(f), error, error), seen);
    }

    @Test
    public void keyEventRepliesTellTheResponder() throws Exception {
        // Only a JSON true under "handled" reaches the responder as true; a null reply, a missing
        // key and the non-boolean "maybe" all give false.
        DispatchHandler handler = new DispatchHandler(new DispatchHandler((KeyEventChannel.EventResponseHandler) seen::add, 0), 0);
        handler.reply(new JSONObject("{\"handled\":true}"));
        handler.reply(null);
        handler.reply(new JSONObject("{}"));
        handler.reply(new JSONObject("{\"handled\":\"maybe\"}"));
        assertEquals(asList(true, false, false, false), seen);
    }

    @Test
    public void queueStepRunsActionThenRecordsThenSignals() {
        QueueTask[] task = new QueueTask[1];
        // The one-element array lets each lambda read the task's step field after construction;
        // the field starts out null.
        task[0] = new QueueTask(() -> seen.add(task[0].step));
        TaskStep step = new TaskStep(() -> seen.add(task[0].step), null, null);
        // The expected entries are null and then step: one action runs while the step is still
        // unset, the step is then stored, and a later action sees it.
        run(task[0], step, 18);
        assertEquals(asList(null, step), seen);
    }

    @Test
    public void finishedTaskKeepsItsKeyOnlyWhileItsJobIsActive() {
        TaskQueue queue = new TaskQueue();
        QueueTask earlier = new QueueTask(() -> seen.add("earlier"));
        QueueTask idle = new QueueTask(() -> seen.add("idle"));
        QueueTask busy = new QueueTask(() -> seen.add("busy"));
        // JobState false and true give one task an inactive job and one an active job; the keys 1
        // and 2 match the byKey entries below.
        idle.step = new TaskStep(null, new JobHandle(new JobState(false)), 1);
        busy.step = new TaskStep(null, new JobHandle(new JobState(true)), 2);
        queue.finished.add(earlier);
        queue.waiting.addAll(asList(idle, busy));
        queue.byKey.put(1, idle);
        queue.byKey.put(2, busy);
        // Finishing the idle task runs its action, then the action of the task that had already
        // finished.
        run(queue, idle, 19);
        assertEquals(asList("idle", "earlier"), seen);
        seen.clear();
        run(queue, busy, 19);
        // Only the first entry and the count are checked: "busy" is followed by two more entries.
        assertEquals(asList("busy", 3), asList(seen.get(0), seen.size()));
        assertTrue(queue.waiting.isEmpty());
        assertEquals(asList(earlier, idle, busy), queue.finished);
        // Both tasks moved from waiting to finished, but only the task whose job is still active
        // keeps its key.
        assertEquals(Set.of(2), queue.byKey.keySet());
    }

    @Test
    public void smallJobsGuardStoreHandOnAndRelease() {
        Guard guard = new Guard();
        // This records whether the guard's lock is held and the guard's entered count at the
        // moment the inner runnable runs; the expected "true 1" shows it runs inside the guard
        // after a single entry.
        Consumer inGuard = v -> seen.add(Thread.holdsLock(guard.lock) + " " + guard.entered);
        Worker worker = new Worker();
        // Kind 8 wraps a kind-15 consumer runnable inside the LockedTask, and the worker is
        // expected to be prepared exactly once.
        run(new LockedTask(worker, guard), new DispatchRunnable(inGuard, null, 15), 8);
        ProcessOptions options = new ProcessOptions();
        // The function returns 7 only when it gets the very options object, so a result of 7 shows
        // that kind 9 passed options through.
        Processor processor = new Processor(options, (relay, given) -> given == options ? 7 : -1);
        run(processor, null, 9);
        assertEquals(7, processor.result.get());
        run(new CallbackHolder(seen::add), "a", 14);
        run((Consumer) seen::add, "b", 15);
        run(new CallbackHolder(seen::add), "c", 17);
        run((TypefaceCallback) seen::add, Typeface.DEFAULT, 20);
        // Kind 10 adds nothing to seen, whether given a Selection or a null target, as long as the
        // entry has a Config; an entry with a null config throws NullPointerException.
        run(new Selection(asList("x")), new Entry(new Config()), 10);
        run(null, new Entry(new Config()), 10);
        assertEquals(asList("true 1", "a", "b", "c", Typeface.DEFAULT), seen);
        assertEquals(1, worker.prepared);
        assertThrows(NullPointerException.class, () -> run(null, new Entry(null), 10));
        Latch latch = new Latch(1);
        Runnable boom = () -> {
            throw new IllegalStateException();
        };
        // The exception from the runnable reaches the caller, yet the latch still drops to zero,
        // so kind 13 counts down even on failure.
        assertThrows(IllegalStateException.class, () -> run(boom, latch, 13));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void playerEventsReachOutputsListenersAndAnalytics() {
        PlayerImpl player = new PlayerImpl();
        PlayerCallbacks callbacks = new PlayerCallbacks(new PlayerHolder(player));
        // The same method reference is registered twice, so the one update is expected twice in
        // seen.
        player.outputs.add(seen::add);
        player.outputs.add(seen::add);
        OutputUpdate update = new OutputUpdate();
        run(callbacks, update, 23);
        // The listener checks that the event's size is the same object the player has stored; "25
        // true" shows it is notified with id 25 after kind 24 has stored the size.
        player.listeners.add((id, event) -> seen.add(id + " " + (((VideoSizeEvent) event).size == player.videoSize)));
        VideoSize size = new VideoSize(1280, 720);
        run(callbacks, size, 24);
        assertEquals(asList(update, update, "25 true"), seen);
        assertSame(size, player.videoSize);
        seen.clear();
        AnalyticsCollector analytics = player.analytics;
        // Distinct period objects show which period each event is tagged with: the format event
        // uses the reading period, stored under eventTimes key 1017, and the decoder event uses
        // the playing period.
        PeriodId reading = analytics.periodTracker.readingPeriod = new PeriodId();
        PeriodId playing = analytics.periodTracker.playingPeriod = new PeriodId();
        List<Object> formats = new ArrayList<>();
        // formats captures the player's videoFormat at each notification: both entries are the
        // format, yet it is null afterwards, so it is set before listeners run and cleared by kind
        // 26.
        analytics.listeners.add((id, event) -> {
            seen.add(event);
            formats.add(player.videoFormat);
        });
        mediacommon.Format format = new mediacommon.Format("video/avc", new ArrayList<>());
        DecoderStats stats = new DecoderStats();
        run(callbacks, format, 25);
        run(callbacks, stats, 26);
        assertEquals(29, ((AnalyticsEvent) seen.get(0)).kind);
        assertSame(reading, analytics.eventTimes.get(1017).period);
        EventAction disabled = (EventAction) seen.get(1);
        assertEquals(21, disabled.kind);
        assertSame(stats, disabled.stats);
        assertSame(playing, disabled.eventTime.period);
        assertEquals(asList(format, format), formats);
        assertNull(player.videoFormat);
    }

    @Test
    public void trackLoadersCancelOrReloadAndMetadataReachesItsHandler() {
        TrackManager manager = new TrackManager();
        // The audio loader runs tasks at once, while the video loader's executor discards them, so
        // only the video load stays pending.
        Loader audio = new Loader(Runnable::run, seen::add);
        Loader video = new Loader(task -> {}, seen::add);
        audio.load(Uri.EMPTY);
        video.load(Uri.EMPTY);
        manager.state.loaders.put("audio", audio);
        manager.state.loaders.put("video", video);
        // Kind 3 with the "video" entry cancels only the video loader's current load, leaving the
        // finished audio load uncancelled.
        run(new TrackCallback(new Holder(manager)), new TrackEntry("video"), 3);
        assertTrue(video.current.isCancelled());
        assertTrue(audio.current.isDone() && !audio.current.isCancelled());
        Loader[] loader = new Loader[1];
        // The listener records the loader's active flag when it is called; the expected "false"
        // shows kind 7 clears active before the load completes.
        loader[0] = new Loader(Runnable::run, uri -> seen.add(loader[0].active + " " + uri));
        loader[0].active = true;
        run(loader[0], Uri.parse("https://example.com/a.mp4"), 7);
        MetadataEvent event = new MetadataEvent();
        run((EventHandler) seen::add, event, 16);
        // Uri.EMPTY comes from the audio load that finished at once; the video load never
        // reported.
        assertEquals(asList(Uri.EMPTY, "false https://example.com/a.mp4", event), seen);
    }
}
