/*
 * Checks whether a track format is a subtitle type, gives its MIME category and builds a matching
 * SubtitleReader.
 */
package subtitle

import media.TrackFormat

interface SubtitleFormatSupport {
    fun isSubtitleMimeType(format: TrackFormat): Boolean

    fun getMimeCategory(format: TrackFormat): Int

    fun createSubtitleDecoder(format: TrackFormat): SubtitleReader
}
