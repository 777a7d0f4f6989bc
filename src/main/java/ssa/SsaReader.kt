/*
 * SubtitleReader for SSA that keeps the initialization data it was constructed with.
 */
package ssa

import subtitle.SubtitleReader

class SsaReader(val initializationData: List<ByteArray>) : SubtitleReader
