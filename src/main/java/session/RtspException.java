/*
 * Checked IOException for RTSP session failures, built from either a message or a wrapped cause.
 */
package session;

import java.io.IOException;

public class RtspException extends IOException {
    public RtspException(String message) {
        super(message);
    }

    public RtspException(Exception cause) {
        super(cause);
    }
}
