/*
 * Type alias: TrackFormat is mediacommon.Format under another name.
 */
package media

typealias TrackFormat = mediacommon.Format
