package rtsp;

// The server refused the UDP transport; the caller may retry over TCP.
public final class TransportException extends session.RtspException {
    /**
     * As an RtspException, this also reaches handlers for IOException.
     */
    public TransportException(String message) {
        super(message);
    }
}
