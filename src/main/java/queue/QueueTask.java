/*
 * Task with a replaceable current step and a fixed change callback.
 */
package queue;

public final class QueueTask {
    public TaskStep step;
    public final Runnable onChange;

    public QueueTask(Runnable onChange) {
        this.onChange = onChange;
    }
}
