/*
 * CountDownLatch whose release counts down by one; waiters are freed when the count reaches zero.
 */
package sync;

import java.util.concurrent.CountDownLatch;

public final class Latch extends CountDownLatch {
    public Latch(int count) {
        super(count);
    }

    public void release() {
        countDown();
    }
}
