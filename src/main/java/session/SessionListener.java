/*
 * Receives session errors; Client.fail passes the exception's message and the exception itself.
 */
package session;

public interface SessionListener {
    void onError(String message, Throwable cause);
}
