/*
 * Checked IOException built from a cause, whose message comes from that cause.
 */
package datasource

import java.io.IOException

class SourceOpenException(cause: Throwable) : IOException(cause)
