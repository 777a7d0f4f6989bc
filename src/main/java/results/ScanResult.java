/*
 * Immutable scan result: the raw value string and an integer format code.
 */
package results;

public final class ScanResult {
    public final String rawValue;
    public final int format;

    public ScanResult(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }
}
