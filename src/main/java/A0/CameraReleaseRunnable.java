/*
 * Drops one camera from the repository's releasing set while holding the repository lock, so the
 * emptiness check and the reset of the deinit fields cannot interleave with other code using that
 * lock. The completer is set with null before both fields are cleared.
 */
package A0;

public final class CameraReleaseRunnable implements Runnable {
    public final E.CameraRepository repository;
    public final E.CameraInternal camera;

    public CameraReleaseRunnable(E.CameraRepository repository, E.CameraInternal camera, int kind) {
        this.repository = repository;
        this.camera = camera;
    }

    // Kind 13: one camera finished releasing; the last one completes the deinit.
    @Override
    public void run() {
        synchronized (repository.lock) {
            repository.releasingCameras.remove(camera);
            if (repository.releasingCameras.isEmpty()) {
                repository.deinitCompleter.set(null);
                repository.deinitCompleter = null;
                repository.deinitFuture = null;
            }
        }
    }
}
