package D3;

import android.util.Log;

public final class J2_2 {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
