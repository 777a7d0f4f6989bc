/*
 * Holds one track's entry from an RTP-Info header. parseList builds the list for a whole header:
 * it splits entries on commas and fields on semicolons, resolves each url against the session URI,
 * and reports any failure as a single ParseException.
 */
package rtsp;

import android.net.Uri;
import collect.*;
import java.util.HashMap;
import mediacommon.ParseException;

public final class TrackTiming {
    public final Uri uri;
    public final int sequence;
    public final long rtpTime;

    public TrackTiming(Uri uri, int sequence, long rtpTime) {
        this.uri = uri;
        this.sequence = sequence;
        this.rtpTime = rtpTime;
    }

    // "url=…;seq=…;rtptime=…" entries separated by commas; url is required, a missing number is -1.
    public static ArrayItems parseList(Uri sessionUri, String rtpInfo) throws ParseException {
        ListBuilder timings = new ListBuilder(4);
        try {
            for (String entry : rtpInfo.split(",")) {
                HashMap<String, String> values = new HashMap<>();
                for (String pair : entry.trim().split(";")) {
                    String[] parts = pair.split("=", 2);
                    // A field without "=" makes parts[1] throw ArrayIndexOutOfBoundsException,
                    // which the catch below reports.
                    values.put(parts[0], parts[1]);
                }
                // Splitting only at the first "=" keeps URLs that contain one, so
                // "url=trackID=1;seq=45" gives url trackID=1, which is resolved against
                // sessionUri, and seq 45.
                timings.add(new TrackTiming(MessageUtil.resolve(sessionUri, values.get("url")),
                        Integer.parseInt(values.getOrDefault("seq", "-1")), Long.parseLong(values.getOrDefault("rtptime", "-1"))));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including a NumberFormatException from a bad seq or rtptime,
            // becomes one ParseException for the whole header, with the original exception as
            // cause.
            throw ParseException.malformed("Invalid RTP-Info: " + rtpInfo, e);
        }
        return timings.build();
    }
}
