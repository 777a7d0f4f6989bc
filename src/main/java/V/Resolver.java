/*
 * Callback handed the completer of a new future, to keep and use for completing that future later.
 */
package V;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
