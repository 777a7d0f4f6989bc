/*
 * Bundles many unrelated callbacks into one object that holds a target and an integer kind. Each
 * interface method casts target to the type it needs, and execute(), onImageAvailable(),
 * onSuccess(), onComplete() and attachCompleter() also switch on kind to pick a branch. The
 * branches read and prune event rows in SQLite, forward camera images, size a texture surface,
 * answer Pigeon and key-event channel replies, turn microseconds into a sample index and shut down
 * CameraX cameras. sendRequest() posts a gzipped JSON log batch and turns the result into an
 * HttpResponse. A handler whose target does not fit the invoked method fails with
 * ClassCastException.
 */
package app.media;

import C0.Util;

import C3.FutureAdapter;
import C3.Logging;

import D3.Logger;

import E.ImageAvailableListener;
import E.ImageReaderProxy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import r.ZslControl;

import y.ImageProxy;
import y.ImageForwarder;
import y.SurfaceProvider;
import y.m0_2;
import camera.SurfaceTask;

import z0.TrackGroup;

/** Shared callback implementation; {@code kind} selects which behaviour applies to {@code target}. */
public final class DispatchHandler
        implements D0.SeiConsumer,
                V.Resolver,
                AsyncFunction,
                Z0.TrackInfoFactory,
                d3.CriticalSection,
                SurfaceProvider,
                K3.OnSuccessListener,
                K3.OnFailureListener,
                K3.OnCompleteListener,
                e1.SeekTimestampConverter,
                ImageAvailableListener,
                BasicMessageChannel.Reply,
                y.InfoListener {

    /**
     * Only the five switching methods read this field; the other callbacks ignore it, and a kind
     * not listed in a switch takes that switch's default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever callback is invoked, otherwise that call
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * owner is not kept. Only the producer is stored, under kind 12, for onSurfaceRequested() to
     * use.
     */
    public DispatchHandler(f5.l_2 owner, TextureRegistry.SurfaceProducer producer) {
        this.kind = 12;
        this.target = producer;
    }

    @Override
    public void onFailure(Exception exception) {
        // Falls back to toString() when there is no localized message, so the error callback
        // always receives some text.
        String message = exception.getLocalizedMessage();
        if (message == null) {
            message = exception.toString();
        }
        f5.ErrorCallback ownerChannel = (f5.ErrorCallback) this.target;
        ownerChannel.onError(message);
    }

    @Override
    public ImmutableList create(int rendererIndex, TrackGroup group, int[] supports) {
        ImmutableList.Builder builder = ImmutableList.builder();
        // supports is indexed by trackIndex up to group.length - 1, so it must hold
        // at least group.length entries.
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            int support = supports[trackIndex];
            Z0.Parameters parameters = (Z0.Parameters) this.target;
            builder.add(
                    new Z0.TrackInfo(
                            rendererIndex, group, trackIndex, parameters, support));
        }
        return builder.build();
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // Delegates to the F.Function in target and casts what it returns, so that function must
        // produce a ListenableFuture.
        return (ListenableFuture) ((F.Function) this.target).apply(obj);
    }

    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 8:
                {
                    c3.SQLiteEventStore store = (c3.SQLiteEventStore) obj;
                    int ignored = Y2.ClientMetrics.e;
                    C4.ClientMetricsBuilder builder =
                            new C4.ClientMetricsBuilder(
                                    14,
                                    false);
                    builder.window = null;
                    builder.logSourceMetrics = new ArrayList();
                    builder.globalMetrics = null;
                    builder.appNamespace = "";
                    // metricsMap and builder go to the cursor reader, and whatever tryWithCursor
                    // returns is cast to ClientMetrics as this case's result.
                    HashMap metricsMap = new HashMap();
                    SQLiteDatabase db = store.getDb();
                    // The read and the result run inside one transaction, so tryWithCursor sees the
                    // rows as they were when it started.
                    db.beginTransaction();
                    try {
                        Object result =
                                c3.SQLiteEventStore.tryWithCursor(
                                        db.rawQuery(
                                                "SELECT log_source, reason, events_dropped_count FROM"
                                                        + " log_event_dropped",
                                                new String[0]),
                                        new C4.MetricsCursorReader(
                                                store,
                                                metricsMap,
                                                builder,
                                                8));
                        // Marking success before endTransaction() in the finally block is what
                        // commits; an exception skips it and the transaction is rolled back.
                        db.setTransactionSuccessful();
                        return (Y2.ClientMetrics) result;
                    } finally {
                        db.endTransaction();
                    }
                }
            case 9:
                {
                    c3.SQLiteEventStore store = (c3.SQLiteEventStore) obj;
                    // With the clock at 1,000,000 ms and eventCleanUpAgeMs at 600,000, cutoff is
                    // 400,000, and rows whose timestamp_ms is below it count as expired.
                    long cutoff =
                            store.clock.getTime() - store.config.eventCleanUpAgeMs;
                    SQLiteDatabase db = store.getDb();
                    db.beginTransaction();
                    try {
                        // One argument array feeds both the count query and the delete, so both
                        // use the same cutoff within the same transaction.
                        String[] selectionArgs = {String.valueOf(cutoff)};
                        Cursor cursor =
                                db.rawQuery(
                                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ?"
                                                + " GROUP BY transport_name",
                                        selectionArgs);
                        try {
                            // Record every expired event as dropped before deleting it.
                            while (cursor.moveToNext()) {
                                int count = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                // One call per transport name records that transport's expired
                                // count with the too-old reason.
                                store.recordLogEventDropped(count, Y2.DropReason.MESSAGE_TOO_OLD, transportName);
                            }
                        } finally {
                            // The cursor is closed before the delete runs, even when recording
                            // throws.
                            cursor.close();
                        }
                        int delete =
                                db.delete(
                                        "events",
                                        "timestamp_ms < ?",
                                        selectionArgs);
                        db.setTransactionSuccessful();
                        // The result is the number of deleted rows, boxed.
                        return Integer.valueOf(delete);
                    } finally {
                        db.endTransaction();
                    }
                }
            case 10:
                {
                    // This kind takes an Uploader as target and works on its health-metrics store.
                    c3.SQLiteEventStore store = (c3.SQLiteEventStore) ((b3.Uploader) obj).clientHealthMetricsStore;
                    SQLiteDatabase db = store.getDb();
                    db.beginTransaction();
                    try {
                        db.compileStatement("DELETE FROM log_event_dropped").execute();
                        // The current clock time is written into the SQL text; both statements
                        // commit together or not at all.
                        db.compileStatement(
                                        "UPDATE global_log_event_state SET last_metrics_upload_ms="
                                                + store.clock.getTime())
                                .execute();
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        db.endTransaction();
                    }
                }
            default:
                {
                    b3.WorkInitializer initializer = (b3.WorkInitializer) obj;
                    // The query runs through the store's own transaction helper, and scheduling
                    // starts only after it has returned the contexts.
                    Object contexts = ((c3.SQLiteEventStore) initializer.eventStore).inTransaction(new S.ContextsWithEventsQuery(21));
                    // Each context returned by inTransaction() is handed back to the scheduler
                    // once, always with 1 and false.
                    for (V2.TransportContext context : (Iterable<V2.TransportContext>) contexts) {
                        initializer.scheduler.schedule(context, 1, false);
                    }
                    return null;
                }
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        Object obj = this.target;
        switch (this.kind) {
            case 22:
                {
                    ZslControl zslControl = (ZslControl) obj;
                    try {
                        ImageProxy image = imageReader.acquireLatestImage();
                        // A null image means none was available, and nothing is enqueued.
                        if (image != null) {
                            zslControl.imageRingBuffer.enqueue(image);
                        }
                        break;
                    } catch (IllegalStateException e) {
                        // An IllegalStateException from the reader is logged and swallowed, so
                        // this callback does not throw it.
                        Logger.e(
                                "ZslControlImpl",
                                "Failed to acquire latest image IllegalStateException = "
                                        + e.getMessage());
                        break;
                    }
                }
            default:
                {
                    ImageForwarder proxy = (ImageForwarder) obj;
                    // The counter is raised under proxy.lock before forward() runs, so code that
                    // reads it under the same lock sees the increment first.
                    synchronized (proxy.lock) {
                        proxy.pendingImages++;
                    }
                    // forward() runs after the lock is released, so it does not hold proxy.lock
                    // while it works.
                    proxy.forward(imageReader);
                    break;
                }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 13 passes the value to a SuccessCallback; any other kind applies the F.Function and
        // discards its return value.
        switch (this.kind) {
            case 13:
                ((f5.SuccessCallback) this.target).onSuccess(obj);
                break;
            default:
                ((F.Function) this.target).apply(obj);
                break;
        }
    }

    @Override
    public void onSurfaceRequested(SurfaceTask request) {
        e1.SurfaceProducerCallback callback =
                new e1.SurfaceProducerCallback(request, 2);
        TextureRegistry.SurfaceProducer producer =
                (TextureRegistry.SurfaceProducer) this.target;
        // The callback is attached before the size is set and the surface is fetched.
        producer.setCallback(callback);
        Size size = request.size;
        // The producer is sized to the requested width and height before getSurface() is called.
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        // Each call creates a new single-thread executor for this request; it is shut down once
        // the surface is released, so no idle thread is left behind.
        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        D.SurfaceReleaser release = new D.SurfaceReleaser(surface, 2);
        // When the request reports its result, the surface is released and the executor shut down
        // in that same callback.
        request.provide(surface, executor, result -> {
            release.accept(result);
            executor.shutdown();
        });
    }

    @Override
    public void consume(long presentationTimeUs, C0.ParsableByteArray data) {
        SeiReader owner = (SeiReader) this.target;
        // Caption data goes to the SeiReader's outputs, stamped with the given presentation time.
        e1.StreamUtil.consumeCaptions(presentationTimeUs, data, owner.outputs);
    }

    @Override
    public void onComplete(K3.Task task) {
        Object obj = this.target;
        switch (this.kind) {
            case 16:
                ((Q4.Closeable) obj).close();
                break;
            case 28:
                {
                    HashMap ignored = y5.c_2.p;
                    // On success these three branches are identical: null goes at index 0 and the
                    // list is sent. Failure passes task.getException() to the reply's error().
                    if (task.isSuccessful()) {
                        switch (((y5.PigeonReply) obj).variant) {
                            case 0:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    // add(0, ...) inserts at the front, shifting anything already
                                    // in the envelope one place to the right.
                                    reply.envelope.add(0, null);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                            case 1:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    reply.envelope.add(0, null);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                            default:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    reply.envelope.add(0, null);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                        }
                    } else {
                        ((y5.PigeonReply) obj).error(task.getException());
                    }
                    break;
                }
            default:
                {
                    HashMap ignored = y5.c_2.p;
                    if (task.isSuccessful()) {
                        // On success the task result goes at index 0 of the reply list. How it is
                        // cast depends on reply.variant.
                        Object result = task.getResult();
                        // Variant 3 expects a y5.g result and variant 4 a List, while any other
                        // variant casts to y5.f_2; a result of the wrong type throws
                        // ClassCastException before any reply is sent.
                        switch (((y5.PigeonReply) obj).variant) {
                            case 3:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    y5.g value = (y5.g) result;
                                    reply.envelope.add(0, value);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                            case 4:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    List list = (List) result;
                                    reply.envelope.add(0, list);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                            default:
                                {
                                    y5.PigeonReply reply = (y5.PigeonReply) obj;
                                    y5.f_2 value = (y5.f_2) result;
                                    reply.envelope.add(0, value);
                                    reply.channelReply.reply(reply.envelope);
                                    break;
                                }
                        }
                    } else {
                        ((y5.PigeonReply) obj).error(task.getException());
                    }
                    break;
                }
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Negative times clamp to 0 and times past the end clamp to the last sample: with
        // totalSamples = 1,000 any larger result becomes 999.
        e1.FlacStreamMetadata metadata = (e1.FlacStreamMetadata) this.target;
        // Multiplying before dividing keeps precision. With sampleRate = 44,100 and timeUs =
        // 500,000 the result is 22,050. The value is clamped to 0..totalSamples-1, and
        // timeUs * sampleRate can overflow for very large inputs.
        return Util.constrainValue(
                (timeUs * metadata.sampleRate) / 1000000, 0L, metadata.totalSamples - 1);
    }

    @Override
    public void onInfo(m0_2 info) {
        // Passes the info straight to the InfoCallback in target.
        f5.InfoCallback listener = (f5.InfoCallback) this.target;
        listener.onInfo(info);
    }

    /**
     * Posts the request body as gzipped JSON and maps the outcome: 500 when the connection cannot
     * be opened, 400 when writing the body fails, the status plus Location for 301, 302 and 307,
     * the bare status for other non-200 codes, and for 200 the nextRequestWaitMillis parsed from
     * the reply. Exceptions raised outside the two catch blocks, such as while reading the status
     * or the reply, reach the caller.
     */
    public E.HttpResponse sendRequest(B5.HttpRequest request) throws IOException {
        T2.CctTransportBackend backend = (T2.CctTransportBackend) this.target;
        String tag = Logging.getTag("CctTransportBackend");
        URL url = request.url;
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection =
                (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so a 3xx status reaches the checks below and its Location is
        // returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
                "User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream =
                        new GZIPOutputStream(outputStream);
                try {
                    j5.DataEncoder encoder = backend.dataEncoder;
                    U2.BatchedLogRequest body = request.requestBody;
                    q4.EncoderConfig config = (q4.EncoderConfig) encoder.config;
                    q4.JsonEncoder jsonWriter =
                            new q4.JsonEncoder(
                                    new BufferedWriter(new OutputStreamWriter(gzipOutputStream)),
                                    config.objectEncoders,
                                    config.valueEncoders,
                                    config.fallbackEncoder,
                                    config.ignoreNullValues);
                    jsonWriter.add(body);
                    // The encoder is closed and its writer flushed so the encoded text reaches the
                    // gzip stream before that stream is closed below.
                    jsonWriter.close();
                    jsonWriter.writer.flush();
                } catch (Throwable th) {
                    // On failure the gzip stream is still closed, and an error from that close is
                    // attached as suppressed so the original one is rethrown.
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer, which completes the compressed body.
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new E.HttpResponse(500, null, 0L);
        } catch (o4.EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new E.HttpResponse(400, null, 0L);
        }
        // getResponseCode() sits outside the catches above, so an IOException from it reaches the
        // caller.
        int responseCode = connection.getResponseCode();
        tag = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", responseCode));
        }
        Logging.d(
                "CctTransportBackend",
                "Content-Type: %s",
                connection.getHeaderField("Content-Type"));
        Logging.d(
                "CctTransportBackend",
                "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302
                || responseCode == 301
                || responseCode == 307) {
            URL location =
                    new URL(connection.getHeaderField("Location"));
            return new E.HttpResponse(
                    responseCode, location, 0L);
        }
        // Any other non-200 code, including other 3xx codes, is returned with no location and a
        // zero wait.
        if (responseCode != 200) {
            return new E.HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        E.HttpResponse response;
        try {
            // The reply is unzipped only when its Content-Encoding header is exactly "gzip";
            // otherwise the raw stream is parsed.
            InputStream responseStream =
                    "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream)
                            : inputStream;
            try {
                long nextRequestWaitMillis =
                        U2.LogResponse.fromJson(
                                        new BufferedReader(
                                                new InputStreamReader(responseStream)))
                                .nextRequestWaitMillis;
                // response is assigned only here, so every path that reaches the final return has
                // parsed the reply.
                response = new E.HttpResponse(200, null, nextRequestWaitMillis);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public void reply(Object obj) {
        // target is another DispatchHandler whose own target is the EventResponseHandler. handled
        // stays false when the message is null or its JSON has no readable boolean, and the
        // resulting value is always reported.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventChannel.EventResponseHandler) ((DispatchHandler) this.target).target).onFrameworkResponse(handled);
    }

    @Override
    public Object attachCompleter(V.Completer completer) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                {
                    M.SettableFuture future = (M.SettableFuture) obj;
                    future.completer = completer;
                    // The label includes the future's hash code.
                    return "SettableFuture hashCode: " + future.hashCode();
                }
            case 2:
                {
                    app.runner.OutputSurface surfaceOutput = (app.runner.OutputSurface) obj;
                    surfaceOutput.closeCompleter = completer;
                    return "SurfaceOutputImpl close future complete";
                }
            case 21:
                {
                    Q1.CameraAvailability availability = (Q1.CameraAvailability) obj;
                    availability.executor.execute(new f5.CompleterRunnable(availability, completer, 15));
                    return "FetchData for CameraAvailability";
                }
            case 24:
                {
                    r.RequestCompleteListener listener = (r.RequestCompleteListener) obj;
                    listener.completer = completer;
                    return "RequestCompleteListener[" + listener + "]";
                }
            default:
                {
                    y.CameraX cameraX = (y.CameraX) obj;
                    // The shutdown hook runs before the repository lock is taken.
                    cameraX.shutdownHook.run();
                    E.CameraRepository repository = cameraX.cameraRepository;
                    Object lock = repository.lock;
                    ListenableFuture deinitFuture;
                    // repository.cameras is checked and emptied under the lock, so concurrent
                    // callers share one pending deinit future instead of releasing cameras twice.
                    synchronized (lock) {
                        if (repository.cameras.isEmpty()) {
                            deinitFuture = repository.deinitFuture;
                            // When no cameras remain and nothing is pending, the fixed
                            // H.ImmediateFuture.NULL_FUTURE future stands in.
                            if (deinitFuture == null) {
                                deinitFuture = H.ImmediateFuture.NULL_FUTURE;
                            }
                        } else {
                            SettableFuture<Object> pendingFuture = repository.deinitFuture;
                            if (pendingFuture == null) {
                                pendingFuture =
                                        FutureAdapter.getFuture(
                                                new A6.DeinitResolver(repository, 10));
                                repository.deinitFuture = pendingFuture;
                            }
                            // Cameras move to repository.releasingCameras before release starts, and
                            // cameras is cleared only after every release has been scheduled.
                            repository.releasingCameras.addAll(repository.cameras.values());
                            for (E.CameraInternal camera : repository.cameras.values()) {
                                // With the direct executor, each release listener runs on
                                // whichever thread completes that camera's release.
                                camera.release().addListener(new A0.CameraReleaseRunnable(repository, camera, 13), MoreExecutors.directExecutor());
                            }
                            repository.cameras.clear();
                            deinitFuture = pendingFuture;
                        }
                    }
                    // The completer is tied to the deinit future outside the lock and runs on
                    // cameraX.executor.
                    deinitFuture.addListener(
                            new f5.CompleterRunnable(cameraX, completer, 19),
                            cameraX.executor);
                    return "CameraX shutdownInternal";
                }
        }
    }
}
