package f5;

public final class CompleterRunnable implements Runnable {
    public final Object owner;
    public final V.Completer completer;
    public final int kind;

    public CompleterRunnable(Object owner, V.Completer completer, int kind) {
        this.owner = owner;
        this.completer = completer;
        this.kind = kind;
    }

    // Kind 15 hands over the availability of a Q1.CameraAvailability; kind 19 ends the shutdown with null.
    @Override
    public void run() {
        // Any kind other than 15 sets null and never casts owner.
        completer.set(kind == 15 ? ((Q1.CameraAvailability) owner).value : null);
    }
}
