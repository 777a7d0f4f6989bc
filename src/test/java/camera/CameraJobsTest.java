/*
 * Robolectric tests for the camera surface processors and the callback adapters around them.
 * Processors receive outputs and input requests through DispatchRunnable kinds; each new input
 * gets a SurfaceTexture-backed surface, and cancelling a task with TaskCancelRunnable releases it
 * through work posted to the main looper, which the tests drain with idle. Renderers must be
 * initialized and bound to the calling thread before inputs are made, and the ready helper does
 * this by adopting the test thread. The remaining tests drive DispatchHandler as image listener,
 * future completer and callback adapter, checking the stored fields and returned values.
 */
package camera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import app.media.DispatchHandler;
import app.runner.*;
import com.google.common.util.concurrent.SettableFuture;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import processing.DualProcessor;
import processing.DualRenderer;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Processors post follow-up work to this main-looper handler, and idle() runs that work.
     */
    private final Handler main = new Handler(getMainLooper());

    // The test thread runs the main looper, so it serves as the GL thread.
    private static <T extends SurfaceRenderer> T ready(T renderer) {
        // Input creation is checked against these two settings, as the off-thread test shows by
        // varying each one.
        renderer.initialized = true;
        renderer.thread = Thread.currentThread();
        return renderer;
    }

    private static Surface surface() {
        return new Surface(new SurfaceTexture(7));
    }

    private static boolean listens(SurfaceTexture texture) {
        // Reads the framework's private handler field by reflection; non-null means a
        // frame-available listener is attached to the texture.
        return ReflectionHelpers.getField(texture, "mOnFrameAvailableHandler") != null;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void registersAndClosesOutputs() {
        SurfaceProcessor single = new SurfaceProcessor(ready(new SurfaceRenderer()), main);
        OutputSurface out = new OutputSurface(surface());
        // Kind 0 maps the output to its surface and adds that surface to the renderer's outputs.
        new DispatchRunnable(single, out, 0).run();
        assertSame(out.surface, single.outputs.get(out));
        assertEquals(List.of(out.surface), single.renderer.outputs);
        // Running the output's own listener closes it again: both collections empty and the close
        // future completes.
        new DispatchRunnable(out, out.listener).run();
        assertTrue(single.outputs.isEmpty() && single.renderer.outputs.isEmpty());
        assertTrue(out.closeFuture.isDone());

        DualProcessor dual = new DualProcessor(ready(new DualRenderer()), main);
        // Kind 6 registers an output on the dual processor in the same way.
        new DispatchRunnable(dual, out, 6).run();
        assertSame(out.surface, dual.outputs.get(out));
        assertEquals(List.of(out.surface), dual.renderer.outputs);
    }

    @Test
    public void inputSurfaceIsProvidedAndReleased() throws Exception {
        SurfaceProcessor processor = new SurfaceProcessor(ready(new SurfaceRenderer()), main);
        // With release requested, the renderer is expected to shut down once its last input is
        // gone, which the final check on initialized confirms.
        processor.releaseRequested = true;
        SurfaceTask task = new SurfaceTask(new Size(640, 480), true);
        task.info = new TransformInfo();
        // Kind 1 completes the task's future with a new input surface, counts the input and
        // attaches a frame listener to its texture.
        new DispatchRunnable(processor, task, 1).run();
        Surface input = task.future.get();
        SurfaceTexture texture = shadowOf(input).getSurfaceTexture();
        assertEquals(1, processor.inputCount);
        assertTrue(listens(texture));
        // The transform info reaches the renderer only after posted work runs.
        idle();
        assertSame(task.info, processor.renderer.info);

        // Cancel kind 0 starts a release that finishes in posted work; idling runs it, clearing
        // the count and listeners, invalidating the surface and shutting the renderer down.
        new TaskCancelRunnable(task, 0).run();
        idle();
        assertEquals(0, processor.inputCount);
        assertNull(task.infoListener);
        assertNull(task.infoExecutor);
        assertFalse(listens(texture) || input.isValid() || processor.renderer.initialized);
    }

    @Test
    public void dualInputsListenOnSecondaryOnly() throws Exception {
        DualProcessor dual = new DualProcessor(ready(new DualRenderer()), main);
        SurfaceTask primary = new SurfaceTask(new Size(64, 48), true);
        SurfaceTask secondary = new SurfaceTask(new Size(64, 48), false);
        // Kind 5 builds dual inputs; the task created with true becomes the primary texture, and
        // only the secondary texture gets a frame listener.
        new DispatchRunnable(dual, primary, 5).run();
        new DispatchRunnable(dual, secondary, 5).run();
        assertSame(dual.primaryTexture, shadowOf(primary.future.get()).getSurfaceTexture());
        assertFalse(listens(dual.primaryTexture));
        assertTrue(listens(dual.secondaryTexture));
        assertEquals(2, dual.inputCount);

        // Cancelling the secondary input lowers the count to 1 and detaches only the secondary
        // texture's listener.
        new TaskCancelRunnable(secondary, 0).run();
        idle();
        assertEquals(1, dual.inputCount);
        assertFalse(listens(dual.secondaryTexture) || secondary.future.get().isValid());
    }

    @Test
    public void inputOffGlThreadOrBeforeInitFails() {
        SurfaceRenderer renderer = new SurfaceRenderer();
        // Bound to this thread but not initialized must fail; next, initialized but bound to
        // another thread must fail, and a fresh dual renderer with neither setting fails as well.
        renderer.thread = Thread.currentThread();
        SurfaceTask task = new SurfaceTask(new Size(8, 8), true);
        Runnable input = new DispatchRunnable(new SurfaceProcessor(renderer, main), task, 1);
        assertThrows(IllegalStateException.class, input::run);
        renderer.initialized = true;
        renderer.thread = new Thread();
        assertThrows(IllegalStateException.class, input::run);
        DualProcessor dual = new DualProcessor(new DualRenderer(), main);
        assertThrows(IllegalStateException.class, new DispatchRunnable(dual, task, 5)::run);
    }

    @Test
    public void cancelRunnableCancelsRequest() {
        SurfaceTask task = new SurfaceTask(new Size(8, 8), true);
        // Cancel kind 1 cancels the task's future rather than releasing a supplied surface.
        new TaskCancelRunnable(task, 1).run();
        assertTrue(task.future.isCancelled());
    }

    @Test
    public void previewUsesFlutterSurface() throws Exception {
        CountDownLatch released = new CountDownLatch(1);
        Surface flutter = new Surface(new SurfaceTexture(3)) {
            @Override
            public void release() {
                released.countDown();
            }
        };
        List<Object> seen = new ArrayList<>();
        SurfaceTask task = new SurfaceTask(new Size(1280, 720), true);
        // The producer is expected to get a callback first and then the task's size, after which
        // its surface completes the task's future.
        new DispatchHandler(null, new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback callback) {
                seen.add(callback);
            }

            public void setSize(int width, int height) {
                seen.add(new Size(width, height));
            }

            public Surface getSurface() {
                return flutter;
            }
        }).onSurfaceRequested(task);
        assertTrue(seen.get(0) instanceof e1.SurfaceProducerCallback);
        assertEquals(task.size, seen.get(1));
        assertSame(flutter, task.future.get());
        new TaskCancelRunnable(task, 0).run();
        // Cancelling the task must call release on the producer's surface; the wait is bounded at
        // five seconds.
        assertTrue(released.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cameraFramesGoToZslOrProxy() {
        List<Object> closed = new ArrayList<>();
        r.ZslControl zsl = new r.ZslControl();
        DispatchHandler toZsl = new DispatchHandler(zsl, 22);
        // Four images pass through kind 22; the ring buffer holds three, so the image with id 0 is
        // closed, and a null image adds nothing.
        for (int i = 0; i < 4; i++) {
            Integer id = i;
            toZsl.onImageAvailable(() -> () -> closed.add(id));
        }
        toZsl.onImageAvailable(() -> null);
        assertEquals(3, zsl.imageRingBuffer.size());
        assertEquals(List.of(0), closed);
        // A failing image source does not throw to the caller; the failure is logged under the
        // ZslControlImpl tag.
        toZsl.onImageAvailable(() -> {
            throw new IllegalStateException("gone");
        });
        assertTrue(ShadowLog.getLogsForTag("ZslControlImpl").get(0).msg.endsWith("gone"));

        List<Object> handed = new ArrayList<>();
        y.ImageForwarder proxy = new y.ImageForwarder(handed::add);
        y.ImageProxy image = () -> {};
        new DispatchHandler(proxy, 0).onImageAvailable(() -> image);
        assertEquals(List.of(image), handed);
        // The forwarded image reaches the consumer and the pending count returns to zero.
        assertEquals(0, proxy.pendingImages);
    }

    @Test
    public void completersAreBoundWithLabels() throws Exception {
        M.SettableFuture settable = new M.SettableFuture();
        V.Completer completer = new V.Completer();
        // attachCompleter stores the completer on the target and returns a label that depends on
        // the kind: 1, 2 and 24 each give their own text.
        assertEquals("SettableFuture hashCode: " + settable.hashCode(), new DispatchHandler(settable, 1).attachCompleter(completer));
        assertSame(completer, settable.completer);
        OutputSurface out = new OutputSurface(surface());
        assertEquals("SurfaceOutputImpl close future complete", new DispatchHandler(out, 2).attachCompleter(completer));
        assertSame(completer, out.closeCompleter);
        r.RequestCompleteListener listener = new r.RequestCompleteListener();
        assertEquals("RequestCompleteListener[" + listener + "]", new DispatchHandler(listener, 24).attachCompleter(completer));
        assertSame(completer, listener.completer);

        List<Runnable> queued = new ArrayList<>();
        // The availability object hands its work to the given executor, so the future stays open
        // until the queued runnable runs and then yields the stored value 2.
        Q1.CameraAvailability availability = new Q1.CameraAvailability(queued::add);
        availability.value = 2;
        SettableFuture<Object> fetched = C3.FutureAdapter.getFuture(new DispatchHandler(availability, 21));
        assertFalse(fetched.isDone());
        queued.get(0).run();
        assertEquals(2, fetched.get());
    }

    @Test
    public void shutdownWaitsForEveryCamera() {
        E.CameraRepository repository = new E.CameraRepository();
        SettableFuture<Object> first = SettableFuture.create();
        SettableFuture<Object> second = SettableFuture.create();
        repository.cameras.put("0", () -> first);
        repository.cameras.put("1", () -> second);
        y.CameraX cameraX = new y.CameraX(() -> {}, repository, Runnable::run);
        // Starting shutdown empties the camera map at once, but the future completes only after
        // every camera's future has completed.
        SettableFuture<Object> shutdown = C3.FutureAdapter.getFuture(new DispatchHandler(cameraX, 0));
        assertTrue(repository.cameras.isEmpty());
        first.set(null);
        // A second shutdown started while the first is pending completes together with it, and
        // deinitFuture is null afterwards.
        SettableFuture<Object> again = C3.FutureAdapter.getFuture(new DispatchHandler(cameraX, 0));
        assertFalse(shutdown.isDone() || again.isDone());
        second.set(null);
        assertTrue(shutdown.isDone() && again.isDone());
        assertNull(repository.deinitFuture);

        cameraX = new y.CameraX(() -> {}, new E.CameraRepository(), Runnable::run);
        // With no cameras, the shutdown future is already done when returned.
        assertTrue(C3.FutureAdapter.getFuture(new DispatchHandler(cameraX, 0)).isDone());
    }

    @Test
    public void taskCallbacksForward() {
        List<Object> got = new ArrayList<>();
        // Failures are passed on as the message text, or as the exception's toString when the
        // message is null.
        new DispatchHandler((f5.ErrorCallback) got::add, 0).onFailure(new Exception("boom"));
        new DispatchHandler((f5.ErrorCallback) got::add, 0).onFailure(new IllegalStateException());
        new DispatchHandler((f5.SuccessCallback) got::add, 13).onSuccess("thirteen");
        new DispatchHandler((F.Function) got::add, 0).onSuccess("function");
        y.m0_2 info = new y.m0_2();
        new DispatchHandler((f5.InfoCallback) got::add, 0).onInfo(info);
        assertEquals(List.of("boom", "java.lang.IllegalStateException", "thirteen", "function", info), got);
        SettableFuture<Object> future = SettableFuture.create();
        // apply returns the function's future object as it is, without wrapping it.
        assertSame(future, new DispatchHandler((F.Function) x -> future, 0).apply("x"));
    }
}
