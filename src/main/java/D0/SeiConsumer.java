/*
 * Callback that receives SEI payload bytes together with their presentation time in microseconds.
 */
package D0;

public interface SeiConsumer {
    void consume(long presentationTimeUs, C0.ParsableByteArray data);
}
