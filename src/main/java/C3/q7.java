package C3;

import android.util.Log;

public final class q7 {
    public static String c(String tag) {
        String t = "TRuntime." + tag;
        return t.length() > 23 ? t.substring(0, 23) : t;
    }

    public static void b(String tag, String msg, Throwable th) {
        Log.e(c(tag), msg, th);
    }

    public static void a(String tag, String fmt, Object arg) {
        Log.d(c(tag), String.format(fmt, arg));
    }
}
