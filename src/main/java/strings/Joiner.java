/*
 * Joins list items with a fixed separator; MessageChannel joins message lines with CRLF this way.
 */
package strings;

import java.util.List;

public final class Joiner {
    public final String separator;

    public Joiner(String separator, int kind) {
        this.separator = separator;
    }

    public String join(List parts) {
        return String.join(separator, parts);
    }
}
