/*
 * Mutable holder filled by MetricsCursorReader, which appends to logSourceMetrics and sets window.
 */
package C4;

import java.util.List;

public final class ClientMetricsBuilder {
    public Object window;
    public List logSourceMetrics;
    public Object globalMetrics;
    public String appNamespace;

    public ClientMetricsBuilder(int kind, boolean flag) {}
}
