/*
 * Holds a single mutable V.Completer reference, null until assigned.
 */
package r;

public final class RequestCompleteListener {
    public V.Completer completer;
}
