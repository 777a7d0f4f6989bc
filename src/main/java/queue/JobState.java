/*
 * Volatile active flag, so a write on one thread is seen by readers on others.
 */
package queue;

public final class JobState {
    public volatile boolean active;

    public JobState(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
