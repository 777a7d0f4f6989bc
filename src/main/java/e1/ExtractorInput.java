/*
 * Marker interface with no methods; ByteArrayExtractorInput implements it.
 */
package e1;

public interface ExtractorInput {}
