/*
 * Creates a channel for an id, and may return a default sink factory, which can be null.
 */
package channels

interface ChannelFactory {
    fun createPipePair(id: Int): Channel

    fun createDefaultSink(): ChannelFactory?
}
