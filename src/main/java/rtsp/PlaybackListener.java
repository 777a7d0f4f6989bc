/*
 * Callback told that playback started, with the start position in microseconds and the per-track
 * timings.
 */
package rtsp;

import collect.FixedList;

public interface PlaybackListener {
    void onPlaybackStarted(long startUs, FixedList trackTimings);
}
