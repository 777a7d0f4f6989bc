/*
 * Event wrapping one VideoSize, fixed at construction.
 */
package player;

import mediacommon.VideoSize;

public final class VideoSizeEvent {
    public final VideoSize size;

    public VideoSizeEvent(VideoSize size) {
        this.size = size;
    }
}
