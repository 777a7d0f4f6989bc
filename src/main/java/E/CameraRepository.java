/*
 * Shared camera teardown state. The lock guards releasingCameras and the two deinit fields, which
 * DeinitResolver fills and CameraReleaseRunnable clears after the last camera has been released.
 */
package E;

import com.google.common.util.concurrent.SettableFuture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, CameraInternal> cameras = new HashMap<>();
    public final Set<CameraInternal> releasingCameras = new HashSet<>();
    public SettableFuture<Object> deinitFuture;
    public V.Completer deinitCompleter;
}
