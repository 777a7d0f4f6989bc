/*
 * Empty final class with no fields or methods.
 */
package metadata;

public final class MetadataEvent {
}
