/*
 * SubtitleReader for WebVTT that stores the integer kind it was given.
 */
package vtt

import subtitle.SubtitleReader

class VttReader(val kind: Int) : SubtitleReader
