/*
 * Reads the first line of a stream for a nullable Uri and returns an untyped result.
 */
package parsing

import android.net.Uri
import datasource.SourceInputStream

interface StreamParser {
    fun readFirstLine(uri: Uri?, stream: SourceInputStream): Any?
}
