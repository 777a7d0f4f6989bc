/*
 * Image reader abstraction that returns its newest image through acquireLatestImage.
 */
package E;

public interface ImageReaderProxy {
    y.ImageProxy acquireLatestImage();
}
