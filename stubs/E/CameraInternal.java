// Stands in for the host camera device (CameraInternal).
package E;

public interface CameraInternal {
    com.google.common.util.concurrent.ListenableFuture release();
}
