/*
 * Empty final class with no fields or methods.
 */
package format;

public final class ProcessOptions {
}
