/*
 * Maps a time in microseconds to a target time.
 */
package e1;

public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
