/*
 * SubtitleReader for TTML, constructed without initialization data.
 */
package ttml

import subtitle.SubtitleReader

class TtmlReader : SubtitleReader
