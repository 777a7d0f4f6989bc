package channels

// Interleaved RTP over the RTSP connection; no line opens such a channel.
class FallbackChannelFactory : ChannelFactory {
    /**
     * Always throws, so callers must not ask this factory for pipe pairs.
     */
    override fun createPipePair(id: Int) = throw UnsupportedOperationException()

    override fun createDefaultSink() = null
}
