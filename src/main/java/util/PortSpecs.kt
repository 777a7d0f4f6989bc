package util

import java.net.InetSocketAddress

object PortSpecs {
    // Port 0 lets the system pick a free port.
    fun forPort(port: Int) = InetSocketAddress("0.0.0.0", port)
}
