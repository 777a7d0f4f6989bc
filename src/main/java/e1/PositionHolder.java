/*
 * Empty class passed to Extractor.read as the seek position holder.
 */
package e1;

public final class PositionHolder {}
