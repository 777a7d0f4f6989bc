/*
 * SubtitleReader for SubRip text, constructed without initialization data.
 */
package subrip

import subtitle.SubtitleReader

class SubripReader : SubtitleReader
