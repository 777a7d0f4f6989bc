package r;

import java.util.ArrayDeque;

public final class u0_2 {
    public static final class Ring extends ArrayDeque<y.b0_2> {
        public final int capacity;

        public Ring(int capacity) {
            this.capacity = capacity;
        }

        // When full, the oldest image is dropped and closed.
        public synchronized void p(y.b0_2 image) {
            if (size() == capacity) {
                removeFirst().close();
            }
            addLast(image);
        }
    }

    public final Ring c = new Ring(3);
}
