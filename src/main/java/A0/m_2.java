package A0;

public final class m_2 implements Runnable {
    public final E.J_2 repository;
    public final E.D_2 camera;

    public m_2(E.J_2 repository, E.D_2 camera, int kind) {
        this.repository = repository;
        this.camera = camera;
    }

    // Kind 13: one camera finished releasing; the last one completes the deinit.
    @Override
    public void run() {
        synchronized (repository.a) {
            repository.c.remove(camera);
            if (repository.c.isEmpty()) {
                repository.e.set(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
