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
    private final Handler main = new Handler(getMainLooper());

    // The test thread runs the main looper, so it serves as the GL thread.
    private static <T extends SurfaceRenderer> T ready(T renderer) {
        renderer.initialized = true;
        renderer.thread = Thread.currentThread();
        return renderer;
    }

    private static Surface surface() {
        return new Surface(new SurfaceTexture(7));
    }

    private static boolean listens(SurfaceTexture texture) {
        return ReflectionHelpers.getField(texture, "mOnFrameAvailableHandler") != null;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void registersAndClosesOutputs() {
        SurfaceProcessor single = new SurfaceProcessor(ready(new SurfaceRenderer()), main);
        OutputSurface out = new OutputSurface(surface());
        new DispatchRunnable(single, out, 0).run();
        assertSame(out.surface, single.outputs.get(out));
        assertEquals(List.of(out.surface), single.renderer.outputs);
        new DispatchRunnable(out, out.listener).run();
        assertTrue(single.outputs.isEmpty() && single.renderer.outputs.isEmpty());
        assertTrue(out.closeFuture.done);

        DualProcessor dual = new DualProcessor(ready(new DualRenderer()), main);
        new DispatchRunnable(dual, out, 6).run();
        assertSame(out.surface, dual.outputs.get(out));
        assertEquals(List.of(out.surface), dual.renderer.outputs);
    }

    @Test
    public void inputSurfaceIsProvidedAndReleased() throws Exception {
        SurfaceProcessor processor = new SurfaceProcessor(ready(new SurfaceRenderer()), main);
        processor.releaseRequested = true;
        SurfaceTask task = new SurfaceTask(new Size(640, 480), true);
        task.info = new TransformInfo();
        new DispatchRunnable(processor, task, 1).run();
        Surface input = task.future.get();
        SurfaceTexture texture = shadowOf(input).getSurfaceTexture();
        assertEquals(1, processor.inputCount);
        assertTrue(listens(texture));
        idle();
        assertSame(task.info, processor.renderer.info);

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
        new DispatchRunnable(dual, primary, 5).run();
        new DispatchRunnable(dual, secondary, 5).run();
        assertSame(dual.primaryTexture, shadowOf(primary.future.get()).getSurfaceTexture());
        assertFalse(listens(dual.primaryTexture));
        assertTrue(listens(dual.secondaryTexture));
        assertEquals(2, dual.inputCount);

        new TaskCancelRunnable(secondary, 0).run();
        idle();
        assertEquals(1, dual.inputCount);
        assertFalse(listens(dual.secondaryTexture) || secondary.future.get().isValid());
    }

    @Test
    public void inputOffGlThreadOrBeforeInitFails() {
        SurfaceRenderer renderer = new SurfaceRenderer();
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
        }).e(task);
        assertTrue(seen.get(0) instanceof e1.K_2);
        assertEquals(task.size, seen.get(1));
        assertSame(flutter, task.future.get());
        new TaskCancelRunnable(task, 0).run();
        assertTrue(released.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cameraFramesGoToZslOrProxy() {
        List<Object> closed = new ArrayList<>();
        r.u0_2 zsl = new r.u0_2();
        DispatchHandler toZsl = new DispatchHandler(zsl, 22);
        for (int i = 0; i < 4; i++) {
            Integer id = i;
            toZsl.c(() -> () -> closed.add(id));
        }
        toZsl.c(() -> null);
        assertEquals(3, zsl.c.size());
        assertEquals(List.of(0), closed);
        toZsl.c(() -> {
            throw new IllegalStateException("gone");
        });
        assertTrue(ShadowLog.getLogsForTag("ZslControlImpl").get(0).msg.endsWith("gone"));

        List<Object> handed = new ArrayList<>();
        y.e0_2 proxy = new y.e0_2(handed::add);
        y.b0_2 image = () -> {};
        new DispatchHandler(proxy, 0).c(() -> image);
        assertEquals(List.of(image), handed);
        assertEquals(0, proxy.p);
    }

    @Test
    public void completersAreBoundWithLabels() {
        M.l_2 settable = new M.l_2();
        V.h_2 completer = new V.h_2();
        assertEquals("SettableFuture hashCode: " + settable.hashCode(), new DispatchHandler(settable, 1).v(completer));
        assertSame(completer, settable.p);
        OutputSurface out = new OutputSurface(surface());
        assertEquals("SurfaceOutputImpl close future complete", new DispatchHandler(out, 2).v(completer));
        assertSame(completer, out.y);
        r.k_2 listener = new r.k_2();
        assertEquals("RequestCompleteListener[" + listener + "]", new DispatchHandler(listener, 24).v(completer));
        assertSame(completer, listener.c);

        List<Runnable> queued = new ArrayList<>();
        Q1.a_2 availability = new Q1.a_2(queued::add);
        availability.value = 2;
        V.k_2 fetched = C3.Y6.a(new DispatchHandler(availability, 21));
        assertFalse(fetched.done);
        queued.get(0).run();
        assertEquals(2, fetched.value);
    }

    @Test
    public void shutdownWaitsForEveryCamera() {
        E.J_2 repository = new E.J_2();
        V.k_2 first = new V.k_2();
        V.k_2 second = new V.k_2();
        repository.b.put("0", () -> first);
        repository.b.put("1", () -> second);
        y.v_2 cameraX = new y.v_2(() -> {}, repository, Runnable::run);
        V.k_2 shutdown = C3.Y6.a(new DispatchHandler(cameraX, 0));
        assertTrue(repository.b.isEmpty());
        first.complete(null, null);
        V.k_2 again = C3.Y6.a(new DispatchHandler(cameraX, 0));
        assertFalse(shutdown.done || again.done);
        second.complete(null, null);
        assertTrue(shutdown.done && again.done);
        assertNull(repository.d);

        cameraX = new y.v_2(() -> {}, new E.J_2(), Runnable::run);
        assertTrue(C3.Y6.a(new DispatchHandler(cameraX, 0)).done);
    }

    @Test
    public void taskCallbacksForward() {
        List<Object> got = new ArrayList<>();
        new DispatchHandler((f5.p_2) got::add, 0).A(new Exception("boom"));
        new DispatchHandler((f5.p_2) got::add, 0).A(new IllegalStateException());
        new DispatchHandler((f5.f_2) got::add, 13).d("thirteen");
        new DispatchHandler((F.f_2) got::add, 0).d("function");
        y.m0_2 info = new y.m0_2();
        new DispatchHandler((f5.g) got::add, 0).i(info);
        assertEquals(List.of("boom", "java.lang.IllegalStateException", "thirteen", "function", info), got);
        V.k_2 future = new V.k_2();
        assertSame(future, new DispatchHandler((F.f_2) x -> future, 0).apply("x"));
    }
}
