/*
 * SubtitleReader that stores only an integer kind.
 */
package mp4vtt

import subtitle.SubtitleReader

class Mp4VttReader(val kind: Int) : SubtitleReader
