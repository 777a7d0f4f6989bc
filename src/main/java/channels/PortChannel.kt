/*
 * Binds its socket through the inner Source's open. An IOException from DatagramSocket, which
 * includes SocketException, is rethrown as SourceOpenException.
 */
package channels

import datasource.SourceOpenException
import java.io.IOException
import java.net.DatagramSocket
import java.net.InetSocketAddress

// A UDP port for RTP or RTCP; closing it closes its partner too.
class PortChannel : Channel {
    val source = Source()
    var partner: PortChannel? = null
    private var socket: DatagramSocket? = null

    /**
     * Returns -1 until open has succeeded.
     */
    fun localPort() = socket?.localPort ?: -1

    override fun close() {
        socket?.close()
        partner?.close()
    }

    inner class Source {
        fun open(spec: InetSocketAddress) {
            try {
                socket = DatagramSocket(spec)
            } catch (e: IOException) {
                throw SourceOpenException(e)
            }
        }
    }
}
