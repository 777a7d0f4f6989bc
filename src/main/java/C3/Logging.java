/*
 * Prefixes tags with "TRuntime." and cuts them to Android's 23-character tag limit; for example,
 * "SQLiteEventStore" becomes "TRuntime.SQLiteEventSto".
 */
package C3;

import android.util.Log;

public final class Logging {
    public static String getTag(String tag) {
        String t = "TRuntime." + tag;
        return t.length() > 23 ? t.substring(0, 23) : t;
    }

    public static void e(String tag, String msg, Throwable th) {
        Log.e(getTag(tag), msg, th);
    }

    public static void d(String tag, String fmt, Object arg) {
        Log.d(getTag(tag), String.format(fmt, arg));
    }
}
