package E;

public interface g0_2 {
    y.b0_2 acquireLatestImage();
}
