/*
 * Pairs the stream that RTSP messages are written to with the MessageChannel that created it.
 */
package rtsp;

import java.io.OutputStream;

public final class MessageWriter {
    public final MessageChannel owner;
    public final OutputStream output;

    public MessageWriter(MessageChannel owner, OutputStream output) {
        this.owner = owner;
        this.output = output;
    }
}
