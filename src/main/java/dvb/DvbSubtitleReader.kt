/*
 * SubtitleReader that keeps the initialization data byte arrays it was given.
 */
package dvb

import subtitle.SubtitleReader

class DvbSubtitleReader(val initializationData: List<ByteArray>) : SubtitleReader
