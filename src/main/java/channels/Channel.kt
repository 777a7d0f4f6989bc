/*
 * Marker for transport channels; close comes from java.io.Closeable.
 */
package channels

import java.io.Closeable

interface Channel : Closeable
