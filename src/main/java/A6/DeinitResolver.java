/*
 * Stores the completer it is handed in the repository's deinitCompleter field, where the camera
 * release runnable later completes it.
 */
package A6;

public final class DeinitResolver implements V.Resolver {
    public final E.CameraRepository repository;

    public DeinitResolver(E.CameraRepository repository, int kind) {
        this.repository = repository;
    }

    @Override
    public Object attachCompleter(V.Completer completer) {
        repository.deinitCompleter = completer;
        return "CameraRepository-deinit";
    }
}
