package bitmap

import subtitle.SubtitleReader

// PGS (by kind) or VobSub (by its init data).
class BitmapSubtitleReader private constructor(val kind: Int, val initializationData: List<ByteArray>?) : SubtitleReader {
    constructor(kind: Int) : this(kind, null)

    /**
     * Init data always implies kind 0.
     */
    constructor(initializationData: List<ByteArray>) : this(0, initializationData)
}
