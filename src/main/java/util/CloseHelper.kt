/*
 * Closes a Closeable that may be null, discarding any IOException it throws.
 */
package util

import java.io.Closeable
import java.io.IOException

object CloseHelper {
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
