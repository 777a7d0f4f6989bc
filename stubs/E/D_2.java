// Stands in for the host camera device (CameraInternal).
package E;

public interface D_2 {
    R3.b_2 release();
}
