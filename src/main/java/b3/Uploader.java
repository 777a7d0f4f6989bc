/*
 * Keeps a client health metrics store that is fixed at construction.
 */
package b3;

public final class Uploader {
    public final c3.ClientHealthMetricsStore clientHealthMetricsStore;

    public Uploader(c3.ClientHealthMetricsStore clientHealthMetricsStore) {
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
