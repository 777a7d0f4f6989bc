/*
 * Checked IOException for malformed input; malformed is a factory that only calls the constructor.
 */
package mediacommon;

import java.io.IOException;

public final class ParseException extends IOException {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseException malformed(String message, Throwable cause) {
        return new ParseException(message, cause);
    }
}
