/*
 * Robolectric tests for the download service and the callbacks it sends over a named channel.
 * Suspend calls are started in MainScope and finished by pumping the main looper, so work
 * dispatched to Main runs on the test thread. The channel is cached in the static
 * CallbackRegistry.channel and built from a handle kept in PreferenceStore, which must also be
 * registered in FlutterCallbackInformation.handles; the @After method clears both statics. Replies
 * are JSON strings decoded into a Task or a TaskStatusUpdate, and failed, null or malformed
 * replies give null.
 */
package download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.profileinstaller.ProfileInstallerCallbacks;
import channels.NamedChannel;
import common.PreferenceStore;
import engine.Messenger;
import io.flutter.view.FlutterCallbackInformation;
import java.util.*;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackJobsTest {
    static final String CHANNEL = "com.bbflight.background_downloader.callbacks";
    static final String HANDLE = "com.bbflight.background_downloader.callbackDispatcherRawHandle";
    final android.content.Context ctx = RuntimeEnvironment.getApplication();
    final ProfileInstallerCallbacks pic = new ProfileInstallerCallbacks();
    final Task task = new Task("t1", "https://h/a");

    @After
    public void reset() {
        // Both statics outlive a test, so a channel cached or a handle registered by one test
        // would otherwise carry into the next.
        CallbackRegistry.channel = null;
        FlutterCallbackInformation.handles.clear();
    }

    // Runs a suspend call on Main while the test pumps the main looper.
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object await(Function2<Object, Continuation, Object> block) {
        // Up to 50 looper passes are made; if the block has not finished by then, getCompleted
        // throws.
        Deferred d = BuildersKt.async(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) block);
        for (int i = 0; i < 50 && !d.isCompleted(); i++) shadowOf(getMainLooper()).idle();
        return d.getCompleted();
    }

    /**
     * Collects the message text logged under the tag, in logging order.
     */
    static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(l -> logs.add(l.msg));
        return logs;
    }

    @Test
    public void intentRetriesUntilTaskSucceedsOnMain() throws Exception {
        var controller = Robolectric.buildService(BackgroundDownloader.class, new Intent("enqueue")).create();
        var service = controller.get();
        List<String> runs = new ArrayList<>();
        for (int round = 0; round < 2; round++) {
            long t0 = System.nanoTime();
            controller.startCommand(0, round);
            // The newest child of the service scope's job is the coroutine this round's command
            // started.
            Job job = SequencesKt.last(JobKt.getJob(service.getScope().getCoroutineContext()).getChildren());
            // Up to 1000 passes with 10 ms sleeps bound the wait at about ten seconds plus looper
            // time, enough for the retry delays to pass.
            for (int i = 0; i < 1000 && !job.isCompleted(); i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(job.isCompleted());
            // pending null: 5 tries, 100 + 200 + 400 + 800 + 1600 ms apart
            if (round == 0) assertTrue(System.nanoTime() - t0 >= 3_100_000_000L);
            // From round 1 on, the pending action fails on its first call and succeeds on the
            // second, so both recorded runs show the retry happening on the main thread.
            service.setPending(action -> {
                runs.add(action + " " + getMainLooper().isCurrentThread());
                if (runs.size() == 1) throw new IllegalStateException("not ready");
            });
        }
        assertEquals(List.of("enqueue true", "enqueue true"), runs);
    }

    @Test
    public void channelIsMadeOnceFromStoredHandle() {
        // With no stored handle the call yields null; with a stored handle but no registered
        // callback info it still yields null, each case logging its own message.
        assertNull(await((s, c) -> pic.resolveFromMainThread(ctx, c)));
        PreferenceStore.of(ctx).edit().putLong(HANDLE, 7L).commit();
        assertNull(await((s, c) -> pic.invokeOnAuthCallback(ctx, task, c)));
        assertEquals(List.of("getMethodChannel without registered callbackDispatcherRawHandle",
                "invokeOnStartCallback failed to find callbackDispatcher"), logs("Callbacks"));

        FlutterCallbackInformation.handles.put(7L, new FlutterCallbackInformation());
        // Once handle 7 is registered, the channel is built with the expected name, cached in the
        // registry, and returned as the same object on the next call.
        NamedChannel channel = (NamedChannel) await((s, c) -> pic.resolveFromMainThread(ctx, c));
        assertEquals(CHANNEL, channel.name);
        assertSame(channel, CallbackRegistry.channel);
        assertSame(channel, await((s, c) -> pic.resolveFromMainThread(ctx, c)));
    }

    @Test
    public void callbacksSendJsonAndDecodeReplies() {
        Messenger messenger = new Messenger();
        CallbackRegistry.channel = new NamedChannel(messenger, CHANNEL);
        String json = "{\"taskId\":\"t1\",\"url\":\"https://h/a\"}";
        // The reply is decoded into a TaskStatusUpdate of the task and status 4; the extra key is
        // not part of the expected value.
        String[] reply = {"{\"task\":" + json + ",\"taskStatus\":4,\"extra\":0}"};
        List<String> calls = new ArrayList<>();
        messenger.handlers.put(CHANNEL, (method, args, result) -> {
            calls.add(method + " " + args);
            result.success(reply[0]);
        });
        var update = new TaskStatusUpdate(task, 4);
        assertEquals(update, await((s, c) -> pic.invokeBeforeTaskStartCallback(ctx, task, c)));
        // The start and auth callbacks decode this reply as a Task, so both return the task with
        // the new URL.
        reply[0] = "{\"taskId\":\"t1\",\"url\":\"https://h/b\"}";
        var renewed = new Task("t1", "https://h/b");
        assertEquals(renewed, await((s, c) -> pic.invokeOnTaskStartCallback(ctx, task, c)));
        assertEquals(renewed, await((s, c) -> pic.invokeOnAuthCallback(ctx, task, c)));
        await((s, c) -> pic.invokeOnTaskFinishedCallback(ctx, update, c));
        // Each call sends the task's JSON as its argument; the finished callback sends the task
        // together with its status.
        assertEquals(List.of("beforeTaskStartCallback " + json, "onTaskStartCallback " + json, "onAuthCallback " + json,
                "onTaskFinishedCallback {\"task\":" + json + ",\"taskStatus\":4}"), calls);

        // A null reply, malformed JSON, an error result and a channel with no handler all yield
        // null, and only the malformed reply adds a log line.
        reply[0] = null;
        assertNull(await((s, c) -> pic.invokeOnAuthCallback(ctx, task, c)));
        reply[0] = "{";
        assertNull(await((s, c) -> pic.invokeOnTaskStartCallback(ctx, task, c)));
        assertEquals(List.of("Error in invokeOnTaskStartCallback"), logs("Callbacks"));
        messenger.handlers.put(CHANNEL, (method, args, result) -> result.error("E", "failed", null));
        assertNull(await((s, c) -> pic.invokeOnAuthCallback(ctx, task, c)));
        messenger.handlers.clear();
        assertNull(await((s, c) -> pic.invokeBeforeTaskStartCallback(ctx, task, c)));
    }
}
