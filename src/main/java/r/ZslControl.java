/*
 * Keeps the three most recent images in a ring buffer that closes each image it evicts.
 */
package r;

import java.util.ArrayDeque;

public final class ZslControl {
    public static final class ImageRingBuffer extends ArrayDeque<y.ImageProxy> {
        public final int capacity;

        public ImageRingBuffer(int capacity) {
            this.capacity = capacity;
        }

        // When full, the oldest image is dropped and closed.
        public synchronized void enqueue(y.ImageProxy image) {
            // The size check and the eviction run under the buffer's lock, so two enqueues cannot
            // both find room.
            if (size() == capacity) {
                removeFirst().close();
            }
            addLast(image);
        }
    }

    public final ImageRingBuffer imageRingBuffer = new ImageRingBuffer(3);
}
