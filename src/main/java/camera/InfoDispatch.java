/*
 * Runnable that hands one TransformInfo to a consumer, so the delivery can be posted to an
 * executor.
 */
package camera;

import functions.Consumer;

public final class InfoDispatch implements Runnable {
    public final Consumer listener;
    public final TransformInfo info;

    public InfoDispatch(Consumer listener, TransformInfo info, int kind) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
