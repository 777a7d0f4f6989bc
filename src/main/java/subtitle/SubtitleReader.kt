/*
 * Common type of the subtitle readers; it declares no members.
 */
package subtitle

interface SubtitleReader
