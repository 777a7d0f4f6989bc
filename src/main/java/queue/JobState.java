package queue;

public interface JobState {
    boolean isActive();
}
