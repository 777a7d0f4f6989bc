package y;

public interface h0_2 {
    void e(camera.SurfaceTask request);
}
