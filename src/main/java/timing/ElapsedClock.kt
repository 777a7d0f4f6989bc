/*
 * Source of the current elapsed time as a long value.
 */
package timing

interface ElapsedClock {
    fun currentElapsedTime(): Long
}
