/*
 * Receives a Typeface through its single callback method.
 */
package support;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypeface(Typeface typeface);
}
