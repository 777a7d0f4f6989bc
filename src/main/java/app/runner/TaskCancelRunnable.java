/*
 * Runs one of two actions on a surface task: kind 0 completes it, and any other kind cancels its
 * future, passing true.
 */
package app.runner;

import camera.SurfaceTask;

public final class TaskCancelRunnable implements Runnable {
    public final int kind;
    public final SurfaceTask target;

    public TaskCancelRunnable(SurfaceTask target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.complete();
                return;
            default:
                this.target.future.cancel(true);
                return;
        }
    }
}
