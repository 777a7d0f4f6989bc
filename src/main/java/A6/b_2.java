package A6;

public final class b_2 implements V.i_2 {
    public final E.J_2 repository;

    public b_2(E.J_2 repository, int kind) {
        this.repository = repository;
    }

    @Override
    public Object v(V.h_2 completer) {
        repository.e = completer;
        return "CameraRepository-deinit";
    }
}
