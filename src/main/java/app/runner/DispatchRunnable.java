/*
 * Packages one small action as a Runnable: the kind set at construction selects which branch of
 * run executes, target is the object acted upon and arg the value handed to it. The branches wire
 * camera input and output surfaces into GL renderers, complete a deferred with a callback method
 * channel, and drive task-queue and locking helpers. Others update player and analytics state,
 * deliver scanner results, and run an RTSP message handler that reacts to server responses and
 * answers server requests. All three fields are final, so a built action can be posted to any
 * executor or handler unchanged.
 */
package app.runner;

import support.TypefaceCallback;
import support.MediaUtil;

import common.PreferenceStore;
import common.SessionInfo;
import common.ResultMaps;
import common.Checks;

import tasks.LockedTask;

import player.PlayerHolder;
import player.PlayerImpl;
import player.VideoSizeEvent;

import events.EventAction;

import output.PlayerCallbacks;

import credentials.UserInfo;

import media.TrackCallback;

import download.CallbackRegistry;

import collect.ItemIterator;
import collect.Multimap;
import collect.ArrayItems;
import collect.FixedMap;

import rtsp.SessionDescription;
import rtsp.TransportException;
import rtsp.MessageWriter;
import rtsp.MessageUtil;

import plugin.ScannerHandler;

import listeners.EventHandler;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import metadata.MetadataEvent;

import io.flutter.view.FlutterCallbackInformation;

import kotlinx.coroutines.CompletableDeferred;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import camera.InfoDispatch;
import camera.SurfaceTask;

import mediacommon.VideoSize;

/* Runs one of several small tasks, chosen by kind, on a target with an argument. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 have explicit cases, and any other value, negative
     * ones included, falls to the scan-result default.
     */
    public final int kind;
    /**
     * Value the branch consumes. Its runtime type depends on kind, and a mismatch only shows as a
     * ClassCastException when run executes.
     */
    public final Object arg;
    /**
     * Object the branch acts on, cast inside run according to kind. For kind 2 it is an
     * AtomicReference that is read at run time, not at construction.
     */
    public final Object target;

    /**
     * Builds a kind-2 action: when run, it takes whatever consumer the reference holds at that
     * moment and passes it an event wrapping this output surface.
     */
    public DispatchRunnable(OutputSurface arg, AtomicReference target) {
        kind = 2;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Kind 15: passes arg unchanged to the consumer stored as target.
     */
    private final void acceptResult() {
        ((functions.Consumer) this.target).accept(this.arg);
    }

    /**
     * Kind 22: registers arg on the scanner controller's listener collection.
     */
    private final void addDeviceListener() {
        ((ScannerHandler) this.target).controller.listeners.add((VideoSize) this.arg);
    }

    /**
     * Kind 23: dispatches the output update in arg across the held player's outputs through the
     * relay's static dispatch.
     */
    private final void attachSink() {
        PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
        callbacks.getClass();
        String info = MediaUtil.DEVICE_INFO;
        util.Relay.dispatch(callbacks.holder.player.outputs, (player.OutputUpdate) this.arg);
    }

    /**
     * Kind 18: runs the step's action before installing the step on the task and firing onChange,
     * so change listeners only see a step whose action has finished. If the action throws, the
     * task keeps its old step and no change is signalled.
     */
    private final void commitPending() {
        queue.QueueTask task = (queue.QueueTask) this.target;
        task.getClass();
        queue.TaskStep step = (queue.TaskStep) this.arg;
        step.action.run();
        task.step = step;
        task.onChange.run();
    }

    /**
     * Kind 27: sends arg as a success event; when no event sink is attached, the value is dropped
     * without error.
     */
    private final void emitBarcode() {
        channels.ResultSink sink = ((ScannerHandler) this.target).eventSink;
        if (sink != null) {
            sink.success(this.arg);
        }
    }

    /**
     * Kind 28: reports arg, a message string, as an error with a fixed error code on the event
     * sink; it is dropped when no sink is attached.
     */
    private final void emitBarcodeError() {
        channels.ResultSink sink = ((ScannerHandler) this.target).eventSink;
        if (sink != null) {
            sink.error("MOBILE_SCANNER_BARCODE_ERROR", (String) this.arg);
        }
    }

    /**
     * Kind 16: forwards the metadata event in arg to the handler.
     */
    private final void emitEvent() {
        ((EventHandler) this.target).onEvent((MetadataEvent) this.arg);
    }

    /**
     * Kind 21: tells the job scheduler service that the job in arg is done, with false meaning the
     * platform should not reschedule it.
     */
    private final void finishJob() {
        int state = JobInfoSchedulerService.n;
        ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.arg, false);
    }

    /**
     * Kind 14: the holder's receiver gets arg as-is.
     */
    private final void forwardToCallback() {
        ((callbacks.CallbackHolder) this.target).receiver.deliver(this.arg);
    }

    /**
     * Kind 17: same delivery as kind 14, through the holder's receiver.
     */
    private final void forwardToListener() {
        ((callbacks.CallbackHolder) this.target).receiver.deliver(this.arg);
    }

    /**
     * Kind 20: passes the resolved typeface to the callback.
     */
    private final void onTypefaceResolved() {
        ((TypefaceCallback) this.target).onTypeface((Typeface) this.arg);
    }

    /**
     * Kind 24: records the new video size on the player before notifying listeners, so a listener
     * that reads the player's size sees the value the event carries.
     */
    private final void publishSession() {
        PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
        callbacks.getClass();
        String info = MediaUtil.DEVICE_INFO;
        PlayerImpl playerImpl = callbacks.holder.player;
        VideoSize size = (VideoSize) this.arg;
        playerImpl.videoSize = size;
        VideoSizeEvent event = new VideoSizeEvent(size);
        playerImpl.listeners.send(25, event);
    }

    /**
     * Kind 19: marks the task in arg as finished and re-evaluates queue state, all under the
     * queue's monitor so that waiting, finished and byKey change together.
     */
    private final void refreshQueue() {
        queue.TaskQueue taskQueue = (queue.TaskQueue) this.target;
        queue.QueueTask task = (queue.QueueTask) this.arg;
        synchronized (taskQueue) {
            // Snapshot of the tasks finished before this call, taken before the add below. The
            // final loop therefore refreshes earlier finished tasks while the current task is
            // refreshed separately, twice if it was already finished.
            HashSet hashSet = new HashSet(taskQueue.finished);
            taskQueue.waiting.remove(task);
            taskQueue.finished.add(task);
            queue.TaskStep step = task.step;
            jobs.JobHandle job;
            // The key mapping is dropped only when the task has no step, no job, or an inactive
            // job; a task whose job is still active keeps its byKey entry.
            if (step == null || (job = step.job) == null || !job.state.isActive()) {
                queue.TaskStep current = task.step;
                Integer none = null;
                // A step with a null key has nothing to remove, so byKey is left alone.
                if ((current != null ? current.key() : null) != null) {
                    HashMap byKey = (HashMap) taskQueue.byKey;
                    queue.TaskStep latest = task.step;
                    byKey.remove(latest != null ? latest.key() : none);
                }
            }
            taskQueue.refresh(task);
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                taskQueue.refresh((queue.QueueTask) it.next());
            }
        }
    }

    /**
     * Kind 26: records the decoder stats in arg as an analytics event stamped with the playing
     * period's event time, then clears the player's video format.
     */
    private final void releaseSession() {
        PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
        player.DecoderStats stats = (player.DecoderStats) this.arg;
        callbacks.getClass();
        synchronized (stats) {
        }
        PlayerHolder holder = callbacks.holder;
        String info = MediaUtil.DEVICE_INFO;
        PlayerImpl playerImpl = holder.player;
        analytics.AnalyticsCollector collector = playerImpl.analytics;
        analytics.EventTime eventTime = collector.eventTimeFor(collector.periodTracker.playingPeriod);
        collector.send(eventTime, 1020, new EventAction(eventTime, stats, 21));
        playerImpl.videoFormat = null;
    }

    /**
     * Kind 25: stores the format before sending the analytics event, so handlers that read the
     * player see the new format.
     */
    private final void updateSettings() {
        PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
        callbacks.getClass();
        String info = MediaUtil.DEVICE_INFO;
        PlayerImpl playerImpl = callbacks.holder.player;
        playerImpl.videoFormat = (mediacommon.Format) this.arg;
        analytics.AnalyticsCollector collector = playerImpl.analytics;
        collector.send(collector.currentEventTime(), 1017, new analytics.AnalyticsEvent(29));
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch casts target and arg to the types its kind expects and returns nothing; a
        // wrong pairing fails here, not at construction.
        switch (this.kind) {
            case 0:
                {
                    // Kind 0: gets a Surface for the output on the processor's executor with a
                    // kind-1 listener, adds it to the renderer, and records the output-to-surface
                    // pair so the surface can be found again from its output.
                    SurfaceProcessor processor = (SurfaceProcessor) this.target;
                    executors.SerialExecutor executor = processor.executor;
                    OutputSurface outputSurface;
                    Surface surface = (outputSurface = (OutputSurface) this.arg).getSurface(executor, new binding.OutputListener(processor, outputSurface, 1));
                    processor.renderer.addOutput(surface);
                    processor.outputs.put(outputSurface, surface);
                    return;
                }
            case 1:
                {
                    SurfaceProcessor processor = (SurfaceProcessor) this.target;
                    SurfaceTask task = (SurfaceTask) this.arg;
                    // Counts a live input. SurfaceReleaseCallback decrements it when the provided
                    // surface is given back.
                    processor.inputCount++;
                    SurfaceRenderer renderer = processor.renderer;
                    // Both checks must pass before any GL object is made: the renderer must be
                    // initialized and the caller must be on the renderer's thread.
                    opengl.GlChecks.checkFlag(renderer.initialized, true);
                    opengl.GlChecks.checkThread(renderer.thread);
                    // The SurfaceTexture feeds the renderer's texture at the requested size; for
                    // example, a 1280x720 task gives a 1280x720 buffer.
                    SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                    surfaceTexture.setDefaultBufferSize(task.size.getWidth(), task.size.getHeight());
                    Surface surface = new Surface(surfaceTexture);
                    executors.SerialExecutor executor = processor.executor;
                    dispatch.DispatchTask infoListener = new dispatch.DispatchTask(processor, task, 9);
                    camera.TransformInfo info;
                    // Listener and executor are set under the task's lock, and the current info is
                    // read in the same block. Info stored before registration is caught by the
                    // read here, and info stored afterwards reaches the listener.
                    synchronized (task.lock) {
                        task.infoListener = infoListener;
                        task.infoExecutor = executor;
                        info = task.info;
                    }
                    // Delivers info that is already present at once, instead of waiting for the
                    // next change.
                    if (info != null) {
                        executor.execute(new InfoDispatch(infoListener, info, 0));
                    }
                    // The release callback undoes this setup when the consumer gives the surface
                    // back.
                    task.provide(surface, processor.executor, new SurfaceReleaseCallback(processor, task, surfaceTexture, surface));
                    // Frame callbacks go to the processor on its handler's thread.
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                    return;
                }
            case 2:
                {
                    OutputSurface outputSurface = (OutputSurface) this.arg;
                    outputSurface.getClass();
                    ((functions.Consumer) ((AtomicReference) this.target).get()).accept(new camera.OutputEvent(outputSurface));
                    return;
                }
            case 3:
                {
                    // Kind 3: cancels, passing true, the loader registered under the entry's key
                    // in the track manager's state.
                    util.Holder owner = ((TrackCallback) this.target).owner;
                    media.TrackEntry entry = (media.TrackEntry) this.arg;
                    ((media.TrackManager) owner.value).state.loaders.get(entry.key).cancel(true);
                    return;
                }
            case 4:
                {
                    // Kind 4: completes the deferred exactly once, either with a method channel on
                    // a newly started background engine or with null on any failure path.
                    Context context = (Context) this.target;
                    CompletableDeferred deferred = (CompletableDeferred) this.arg;
                    try {
                        // -1 means no dispatcher handle has been stored; the deferred then completes
                        // with null, as with any other failure.
                        long handle = PreferenceStore.of(context)
                                .getLong("com.bbflight.background_downloader.callbackDispatcherRawHandle", -1L);
                        if (handle == -1L) {
                            Log.w("Callbacks", "getMethodChannel without registered callbackDispatcherRawHandle");
                            deferred.complete(null);
                        } else {
                            // A fresh engine host is created for each call; its runner later
                            // executes the callback dispatcher found for the stored handle.
                            engine.DartRunner runner = new embedding.EngineHost(context, null, false).runner;
                            FlutterCallbackInformation information = FlutterCallbackInformation.lookupCallbackInformation(handle);
                            // When the handle does not resolve, a warning is logged and the
                            // deferred completes with null.
                            if (information == null) {
                                Log.w("Callbacks", "invokeOnStartCallback failed to find callbackDispatcher");
                                deferred.complete(null);
                            } else {
                                String assetsPath = (String) injection.Registry.instance().loader.info.assetsPath;
                                AssetManager assets = context.getAssets();
                                runner.execute(new injection.Registry(assets, assetsPath, information, 15));
                                kotlinx.coroutines.sync.Mutex lock = CallbackRegistry.mutex;
                                channels.NamedChannel channel = new channels.NamedChannel(runner.messenger, "com.bbflight.background_downloader.callbacks");
                                // The channel is stored in the registry before the deferred
                                // completes, so code resumed by the completion can already read it
                                // there.
                                CallbackRegistry.channel = channel;
                                deferred.complete(channel);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Callbacks", "Error creating MethodChannel", e);
                        deferred.complete(null);
                    }
                    return;
                }
            case 5:
                {
                    // Kind 5: like kind 1 but for a two-input processor, where task.primary picks
                    // which renderer texture the new SurfaceTexture feeds.
                    processing.DualProcessor processor = (processing.DualProcessor) this.target;
                    processor.inputCount++;
                    SurfaceTask task = (SurfaceTask) this.arg;
                    processing.DualRenderer renderer = processor.renderer;
                    opengl.GlChecks.checkFlag(renderer.initialized, true);
                    opengl.GlChecks.checkThread(renderer.thread);
                    boolean primary = task.primary;
                    SurfaceTexture surfaceTexture = new SurfaceTexture(primary ? renderer.primaryTextureId : renderer.secondaryTextureId);
                    Size size = task.size;
                    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(surfaceTexture);
                    processing.InputRelease release = new processing.InputRelease(processor, surfaceTexture, surface);
                    task.provide(surface, processor.executor, release);
                    // Only the secondary texture gets a frame-available listener; the primary
                    // texture is only stored on the processor.
                    if (primary) {
                        processor.primaryTexture = surfaceTexture;
                    } else {
                        processor.secondaryTexture = surfaceTexture;
                        surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                    }
                    return;
                }
            case 6:
                {
                    // Kind 6: the same output wiring as kind 0, with a kind-2 listener for the
                    // dual processor.
                    processing.DualProcessor processor = (processing.DualProcessor) this.target;
                    executors.SerialExecutor executor = processor.executor;
                    OutputSurface outputSurface;
                    Surface surface = (outputSurface = (OutputSurface) this.arg).getSurface(executor, new binding.OutputListener(processor, outputSurface, 2));
                    processor.renderer.addOutput(surface);
                    processor.outputs.put(outputSurface, surface);
                    return;
                }
            case 7:
                {
                    // Kind 7: clears the loader's active flag before loading the URI.
                    loading.Loader loader = (loading.Loader) this.target;
                    loader.active = false;
                    loader.load((Uri) this.arg);
                    return;
                }
            case 8:
                {
                    // Kind 8: prepares the worker, then runs the nested action after guard.enter
                    // while holding the guard's lock. The lock is released when the nested run
                    // returns or throws.
                    LockedTask lockedTask = (LockedTask) this.target;
                    lockedTask.worker.prepare();
                    work.Guard guard = lockedTask.guard;
                    DispatchRunnable runnable = (DispatchRunnable) this.arg;
                    synchronized (guard.lock) {
                        guard.enter();
                        runnable.run();
                        return;
                    }
                }
            case 9:
                {
                    // Kind 9: processes arg with the processor's options and publishes the
                    // returned int through the shared atomic.
                    work.Processor processor = (work.Processor) this.target;
                    AtomicInteger result = processor.result;
                    format.ProcessOptions options = processor.options;
                    result.set(processor.process((util.Relay) this.arg, options, 0));
                    return;
                }
            case 10:
                {
                    Set set = new HashSet<>();
                    config.Selection selection = (config.Selection) this.target;
                    if (selection != null) {
                        set.addAll(selection.items);
                    }
                    ((defaults.Config) ((registry.Entry) this.arg).config).getClass();
                    return;
                }
            case 11:
                {
                    // Handles a response by its status line, or answers a request with 405.
                    util.Relay relay = (util.Relay) this.target;
                    // Lines of one message, in which an empty string marks the end of the headers.
                    collect.FixedList lines = (collect.FixedList) this.arg;
                    rtsp.Client client = (rtsp.Client) relay.target;
                    client.getClass();
                    Pattern requestLine = MessageUtil.REQUEST_LINE;
                    CharSequence firstLine = (CharSequence) lines.get(0);
                    Pattern statusLine = MessageUtil.STATUS_LINE;
                    // A first line matching the status-line pattern is a response. Anything else
                    // is treated as a request and must match the request-line pattern, or
                    // checkArgument throws.
                    boolean matches = statusLine.matcher(firstLine).matches();
                    messages.Message sender = client.sender;
                    if (matches) {
                        Matcher matcher = statusLine.matcher((CharSequence) lines.get(0));
                        Checks.checkArgument(matcher.matches());
                        String statusText = matcher.group(1);
                        statusText.getClass();
                        int status = Integer.parseInt(statusText);
                        int blankIndex = lines.indexOf("");
                        Checks.checkArgument(blankIndex > 0);
                        List headerLines = lines.subList(1, blankIndex);
                        builders.HeaderBuilder builder = new builders.HeaderBuilder(21);
                        builder.addAll(headerLines);
                        rtsp.Headers headers = new rtsp.Headers(builder);
                        // Body lines are joined back with CRLF, so a multi-line SDP body keeps its
                        // line breaks.
                        String body = new strings.Joiner(MessageUtil.CRLF, 1).join(lines.subList(blankIndex + 1, lines.size()));
                        String cseqText = headers.get("CSeq");
                        cseqText.getClass();
                        int cseq = Integer.parseInt(cseqText);
                        SparseArray pending = client.pending;
                        // The CSeq links this response to the request sent with it; a response
                        // whose CSeq has no pending entry is ignored.
                        rtsp.PendingRequest request = (rtsp.PendingRequest) pending.get(cseq);
                        if (request != null) {
                            // The entry is removed before handling, so a repeated response with
                            // the same CSeq is ignored as well.
                            pending.remove(cseq);
                            session.SessionListener listener = client.listener;
                            int method = request.method;
                            Exception error;
                            try {
                                // Codes other than 200 are handled first. 401, 461, 301 and 302
                                // get their own handling, and every other code fails the client
                                // with the method name and code.
                                if (status != 200) {
                                    if (status != 401) {
                                        if (status != 461) {
                                            if (status != 301 && status != 302) {
                                                // Example: a 404 to method 6 fails with an
                                                // RtspException whose message is that method's name
                                                // followed by 404.
                                                rtsp.Client.fail(client, new session.RtspException(MessageUtil.methodName(method) + " " + status));
                                                return;
                                            }
                                            // State -1 is kept; any other state returns to 0
                                            // before the redirect is followed.
                                            if (client.state != -1) {
                                                client.state = 0;
                                            }
                                            String location = headers.get("Location");
                                            if (location == null) {
                                                listener.onError("Redirection without new location.", null);
                                                return;
                                            }
                                            // The new location replaces client.uri. Credentials
                                            // embedded in it replace the stored ones, and a
                                            // location without credentials keeps the old ones.
                                            UserInfo userInfo = MessageUtil.parseUserInfo(client.uri = Uri.parse(location));
                                            if (userInfo != null) {
                                                client.userInfo = userInfo;
                                            }
                                            Uri uri = client.uri;
                                            String sessionId = client.sessionId;
                                            sender.getClass();
                                            // Resends request 2 to the new URI, asking for an SDP
                                            // description.
                                            sender.send(sender.buildRequest(2, sessionId, FixedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                            return;
                                        }
                                        String message = MessageUtil.methodName(method) + " " + status;
                                        String transport = request.headers.get("Transport");
                                        transport.getClass();
                                        // A 461 (Unsupported Transport in the reason table below)
                                        // to method 10, whose request Transport header lacked TCP,
                                        // raises a TransportException; every other 461 becomes an
                                        // RtspException.
                                        rtsp.Client.fail(client, method == 10 && !transport.contains("TCP") ? new TransportException(message) : new session.RtspException(message));
                                        return;
                                    }
                                    // Only one authenticated retry is made. It needs stored
                                    // credentials and authRetried false, and sets authRetried
                                    // afterwards, so a second 401 falls through to failure.
                                    if (client.userInfo != null && !client.authRetried) {
                                        collect.FixedList values = headers.values.get(rtsp.Headers.canonical("WWW-Authenticate"));
                                        if (values.isEmpty()) {
                                            throw mediacommon.ParseException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // Parses each challenge in turn and stops at the first
                                        // whose scheme is 2; if none has scheme 2, client.auth
                                        // holds the last challenge parsed.
                                        for (int i = 0; i < values.size() && (client.auth = MessageUtil.parseAuthHeader((String) values.get(i))).scheme != 2; i++) {}
                                        sender.retryWithAuth();
                                        client.authRetried = true;
                                        return;
                                    }
                                    rtsp.Client.fail(client, new session.RtspException(MessageUtil.methodName(method) + " " + status));
                                    return;
                                }
                                // A 200 is routed by the method of the original request. The
                                // listed methods need no follow-up, and an unlisted one throws
                                // IllegalStateException, which the catches below do not intercept.
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        return;
                                    case 2:
                                        // The body is parsed as a session description and passed
                                        // on together with the headers.
                                        relay.onDescribed(new util.Relay(headers, SessionDescription.parse(body), 28));
                                        return;
                                    case 4:
                                        {
                                            // If a keep-alive already runs, the Public list is
                                            // ignored. Otherwise an empty list counts as allowing
                                            // method 2, and a non-empty list without it is
                                            // reported as an error.
                                            collect.FixedList methods = collect.FixedList.copyOf(MessageUtil.parseMethods(headers.get("Public")));
                                            if (client.keepAlive != null) {
                                                return;
                                            }
                                            if (!methods.isEmpty() && !methods.contains(2)) {
                                                listener.onError("DESCRIBE not supported.", null);
                                                return;
                                            }
                                            Uri uri = client.uri;
                                            String sessionId = client.sessionId;
                                            sender.getClass();
                                            sender.send(sender.buildRequest(2, sessionId, FixedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                            return;
                                        }
                                    case 5:
                                        relay.onAcknowledged();
                                        return;
                                    case 6:
                                        {
                                            String range = headers.get("Range");
                                            // A missing Range header gives the default timing.
                                            rtsp.Timing timing = range == null ? rtsp.Timing.DEFAULT : rtsp.Timing.parse(range);
                                            ArrayItems trackTimings;
                                            try {
                                                // RTP-Info is optional: when it is absent or
                                                // unparsable, it yields an empty timing list instead
                                                // of failing the response.
                                                String rtpInfo = headers.get("RTP-Info");
                                                if (rtpInfo == null) {
                                                    ItemIterator emptyIterator = collect.FixedList.EMPTY_ITERATOR;
                                                    trackTimings = ArrayItems.EMPTY;
                                                } else {
                                                    trackTimings = rtsp.TrackTiming.parseList(client.uri, rtpInfo);
                                                }
                                            } catch (mediacommon.ParseException parseError) {
                                                ItemIterator emptyIterator = collect.FixedList.EMPTY_ITERATOR;
                                                trackTimings = ArrayItems.EMPTY;
                                            }
                                            collect.FixedList timings = collect.FixedList.copyOf(trackTimings);
                                            int state = client.state;
                                            // Playback can only start from state 1 or 2; any other
                                            // state makes checkState throw.
                                            Checks.checkState(state == 1 || state == 2);
                                            client.state = 2;
                                            if (client.keepAlive == null) {
                                                long delay;
                                                // The keep-alive is created once per client and
                                                // fires after half the session timeout; for example,
                                                // 60000 ms gives a 30000 ms delay.
                                                rtsp.KeepAlive keepAlive = new rtsp.KeepAlive(client, delay = client.timeoutMs / 2L);
                                                client.keepAlive = keepAlive;
                                                if (!keepAlive.running) {
                                                    keepAlive.running = true;
                                                    keepAlive.handler.postDelayed(keepAlive, delay);
                                                }
                                            }
                                            client.pendingSeekUs = -9223372036854775807L;
                                            // The start time from Range is converted from
                                            // milliseconds to microseconds.
                                            client.playbackListener.onPlaybackStarted(MediaUtil.msToUs(timing.startMs), timings);
                                            return;
                                        }
                                    case 10:
                                        {
                                            String sessionHeader = headers.get("Session");
                                            String transport = headers.get("Transport");
                                            // Both headers are required. The ParseException thrown
                                            // here is caught below and fails the client.
                                            if (sessionHeader == null || transport == null) {
                                                throw mediacommon.ParseException.malformed("Missing mandatory session or transport header", null);
                                            }
                                            SessionInfo sessionInfo = MessageUtil.parseSessionHeader(sessionHeader);
                                            Checks.checkState(client.state != -1);
                                            // Moves the client to state 1 and stores the server's
                                            // session id and timeout before continuing setup.
                                            // Later requests and the keep-alive delay use these
                                            // stored values.
                                            client.state = 1;
                                            client.sessionId = sessionInfo.id;
                                            client.timeoutMs = sessionInfo.timeoutMs;
                                            client.continueSetup();
                                            return;
                                        }
                                    default:
                                        throw new IllegalStateException();
                                }
                            } catch (mediacommon.ParseException parseError) {
                                error = parseError;
                            } catch (IllegalArgumentException argumentError) {
                                error = argumentError;
                            }
                            // Parse and argument errors from any branch above end here, wrapped in
                            // an RtspException.
                            rtsp.Client.fail(client, new session.RtspException(error));
                        }
                    } else {
                        // Request branch: the request line, headers and CSeq are parsed and
                        // checked, and every request is answered with 405.
                        CharSequence requestText = (CharSequence) lines.get(0);
                        Matcher matcher = MessageUtil.REQUEST_LINE.matcher(requestText);
                        Checks.checkArgument(matcher.matches());
                        String methodText = matcher.group(1);
                        methodText.getClass();
                        MessageUtil.parseMethod(methodText);
                        String uriText = matcher.group(2);
                        uriText.getClass();
                        Uri.parse(uriText);
                        int blankIndex = lines.indexOf("");
                        Checks.checkArgument(blankIndex > 0);
                        List headerLines = lines.subList(1, blankIndex);
                        builders.HeaderBuilder builder = new builders.HeaderBuilder(21);
                        builder.addAll(headerLines);
                        rtsp.Headers headers = new rtsp.Headers(builder);
                        new strings.Joiner(MessageUtil.CRLF, 1).join(lines.subList(blankIndex + 1, lines.size()));
                        String cseqText = headers.get("CSeq");
                        cseqText.getClass();
                        int cseq = Integer.parseInt(cseqText);
                        rtsp.Client owner;
                        // The reply reuses the request's CSeq and carries the client's user agent
                        // and session id.
                        builders.HeaderBuilder responseBuilder = new builders.HeaderBuilder((owner = (rtsp.Client) sender.second).userAgent, cseq, owner.sessionId);
                        messages.Message response = new messages.Message(405, new rtsp.Headers(responseBuilder), "");
                        rtsp.Headers responseHeaders = (rtsp.Headers) response.first;
                        Checks.checkArgument(responseHeaders.get("CSeq") != null);
                        collect.ListBuilder lineBuilder = new collect.ListBuilder(4);
                        int code = response.number;
                        String reason;
                        // Maps the status code to its reason phrase. A code missing from this
                        // table throws IllegalArgumentException, although only 405 reaches it
                        // here.
                        if (code != 200) {
                            if (code != 461) {
                                if (code != 500) {
                                    if (code != 505) {
                                        if (code != 301) {
                                            if (code != 302) {
                                                if (code != 400) {
                                                    if (code != 401) {
                                                        if (code != 404) {
                                                            if (code != 405) {
                                                                switch (code) {
                                                                    case 454:
                                                                        reason = "Session Not Found";
                                                                        break;
                                                                    case 455:
                                                                        reason = "Method Not Valid In This State";
                                                                        break;
                                                                    case 456:
                                                                        reason = "Header Field Not Valid";
                                                                        break;
                                                                    case 457:
                                                                        reason = "Invalid Range";
                                                                        break;
                                                                    default:
                                                                        throw new IllegalArgumentException();
                                                                }
                                                            } else {
                                                                reason = "Method Not Allowed";
                                                            }
                                                        } else {
                                                            reason = "Not Found";
                                                        }
                                                    } else {
                                                        reason = "Unauthorized";
                                                    }
                                                } else {
                                                    reason = "Bad Request";
                                                }
                                            } else {
                                                reason = "Move Temporarily";
                                            }
                                        } else {
                                            reason = "Move Permanently";
                                        }
                                    } else {
                                        reason = "RTSP Version Not Supported";
                                    }
                                } else {
                                    reason = "Internal Server Error";
                                }
                            } else {
                                reason = "Unsupported Transport";
                            }
                        } else {
                            reason = "OK";
                        }
                        String info = MediaUtil.DEVICE_INFO;
                        Locale locale = Locale.US;
                        // Reply layout: the status line, one "name: value" line per header value
                        // in map order, an empty line, then the body. Example first line:
                        // "RTSP/1.0 405 Method Not Allowed".
                        lineBuilder.add("RTSP/1.0 " + code + " " + reason);
                        Multimap headerMap = responseHeaders.values;
                        Iterator iterator = headerMap.map.keySet().itemIterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            collect.FixedList values = headerMap.get(name);
                            for (int i = 0; i < values.size(); i++) {
                                Object[] args = {name, values.get(i)};
                                // Locale.US keeps the formatting independent of the device locale.
                                lineBuilder.add(String.format(Locale.US, "%s: %s", args));
                            }
                        }
                        lineBuilder.add("");
                        lineBuilder.add((String) response.second);
                        ArrayItems message = lineBuilder.build();
                        owner.writer.send(message);
                        int lastSequence = sender.number;
                        // Keeps the sender's next sequence number above any CSeq the server used.
                        // With CSeq 7 and a local number of 5 it becomes 8, while a local 10 stays
                        // 10.
                        cseq++;
                        sender.number = Math.max(lastSequence, cseq);
                    }
                    return;
                }
            case 12:
                {
                    // Kind 12: writes the bytes to the writer's output; any exception from the
                    // write is caught, so it never leaves run.
                    MessageWriter writer = (MessageWriter) this.target;
                    byte[] data = (byte[]) this.arg;
                    writer.getClass();
                    try {
                        writer.output.write(data);
                    } catch (Exception e) {
                        if (!writer.owner.closed) {
                            util.Relay handler = writer.owner.handler;
                        }
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13: runs the wrapped action and releases the latch in finally, so a
                    // waiter is freed even if the action throws.
                    Runnable runnable = (Runnable) this.target;
                    sync.Latch latch = (sync.Latch) this.arg;
                    try {
                        runnable.run();
                    } finally {
                        latch.release();
                    }
                    return;
                }
            case 14:
                // Kinds 14 to 28 delegate to the private helpers above.
                forwardToCallback();
                return;
            case 15:
                acceptResult();
                return;
            case 16:
                emitEvent();
                return;
            case 17:
                forwardToListener();
                return;
            case 18:
                commitPending();
                return;
            case 19:
                refreshQueue();
                return;
            case 20:
                onTypefaceResolved();
                return;
            case 21:
                finishJob();
                return;
            case 22:
                addDeviceListener();
                return;
            case 23:
                attachSink();
                return;
            case 24:
                publishSession();
                return;
            case 25:
                updateSettings();
                return;
            case 26:
                releaseSession();
                return;
            case 27:
                emitBarcode();
                return;
            case 28:
                emitBarcodeError();
                return;
            default:
                {
                    // Any kind without its own case: converts the scan result to a map and sends
                    // it as a success event, or drops it when no sink is attached.
                    channels.ResultSink sink = ((streams.StreamHandler) this.target).sink;
                    if (sink != null) {
                        sink.success(ResultMaps.toMap((results.ScanResult) this.arg));
                    }
                    return;
                }
        }
    }

    /**
     * General constructor. The caller must pair target and arg types with what kind expects, since
     * nothing is checked until run.
     */
    public DispatchRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Stores the same three fields as the constructor above; extra is not kept.
     */
    public DispatchRunnable(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
