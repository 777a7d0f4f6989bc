/*
 * Holds a device description string and a conversion from milliseconds to microseconds.
 */
package support;

import android.os.Build;

public final class MediaUtil {
    /**
     * Built once from Build fields when the class loads.
     */
    public static final String DEVICE_INFO =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    // The unset sentinel passes through unchanged.
    public static long msToUs(long ms) {
        // For example, 25 ms gives 25000 µs.
        return ms == -9223372036854775807L ? ms : ms * 1000;
    }
}
