/*
 * Mutable holder for one Completer reference, which starts as null.
 */
package M;

public final class SettableFuture {
    public V.Completer completer;
}
