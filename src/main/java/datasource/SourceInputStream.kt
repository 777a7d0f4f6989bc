/*
 * Passes single-byte reads and close to the wrapped stream; bulk reads use InputStream's
 * byte-at-a-time defaults.
 */
package datasource

import java.io.InputStream

class SourceInputStream(private val source: InputStream) : InputStream() {
    override fun read() = source.read()

    override fun close() = source.close()
}
