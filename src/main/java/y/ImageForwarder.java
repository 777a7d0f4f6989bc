/*
 * Passes images from a reader to a consumer, at most as many as pendingImages allows; the count is
 * checked and lowered under lock.
 */
package y;

public final class ImageForwarder {
    public final Object lock = new Object();
    public int pendingImages;
    public final functions.Consumer output;

    public ImageForwarder(functions.Consumer output) {
        this.output = output;
    }

    // Takes one image per signalled count and hands it to the output.
    public void forward(E.ImageReaderProxy reader) {
        while (true) {
            ImageProxy image;
            synchronized (lock) {
                // Stops when no images are owed or the reader has none to give; the count drops
                // only when an image is actually taken.
                if (pendingImages == 0 || (image = reader.acquireLatestImage()) == null) {
                    return;
                }
                pendingImages--;
            }
            // The consumer runs outside the lock, so a slow consumer does not hold up other code
            // that updates the count.
            output.accept(image);
        }
    }
}
