// Stands in for Flutter's KeyEventChannel.EventResponseHandler.
package X0;

public interface d {
    void g(boolean handled);
}
