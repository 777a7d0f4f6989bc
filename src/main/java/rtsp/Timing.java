/*
 * Parses the start of an RTSP Range header in npt form into milliseconds; "now" maps to the shared
 * zero-start DEFAULT.
 */
package rtsp;

import java.util.regex.*;
import mediacommon.ParseException;

public final class Timing {
    public static final Timing DEFAULT = new Timing(0);
    /**
     * Only the start is captured; anything after the dash is accepted and ignored.
     */
    static final Pattern NPT = Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-.*");
    public final long startMs;

    public Timing(long startMs) {
        this.startMs = startMs;
    }

    public static Timing parse(String range) throws ParseException {
        Matcher m = NPT.matcher(range);
        if (!m.matches()) {
            throw ParseException.malformed("Invalid Range: " + range, null);
        }
        // "npt=12.5-20" gives 12500; the cast to long drops any fraction of a millisecond.
        return m.group(1).equals("now") ? DEFAULT : new Timing((long) (Double.parseDouble(m.group(1)) * 1000));
    }
}
