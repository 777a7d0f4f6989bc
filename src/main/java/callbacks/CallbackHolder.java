/*
 * Holds one Receiver that is fixed at construction.
 */
package callbacks;

public final class CallbackHolder {
    public final Receiver receiver;

    public CallbackHolder(Receiver receiver) {
        this.receiver = receiver;
    }
}
