/*
 * Receives a result code with optional Serializable data, and a compressed-profile event.
 */
package profile

import java.io.Serializable

interface DiagnosticsListener {
    fun logResult(code: Int, data: Serializable?)

    fun logCompressedProfile()
}
