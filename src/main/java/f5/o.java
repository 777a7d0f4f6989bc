package f5;

public final class o implements Runnable {
    public final Object owner;
    public final V.h_2 completer;
    public final int kind;

    public o(Object owner, V.h_2 completer, int kind) {
        this.owner = owner;
        this.completer = completer;
        this.kind = kind;
    }

    // Kind 15 hands over the availability of a Q1.a_2; kind 19 ends the shutdown with null.
    @Override
    public void run() {
        completer.set(kind == 15 ? ((Q1.a_2) owner).value : null);
    }
}
