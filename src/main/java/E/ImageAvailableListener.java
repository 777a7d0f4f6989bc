/*
 * Callback that is passed the reader proxy once an image can be acquired.
 */
package E;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
