/*
 * SubtitleReader for tx3g that keeps the initialization data passed to it.
 */
package tx3g

import subtitle.SubtitleReader

class Tx3gReader(val initializationData: List<ByteArray>) : SubtitleReader
