/*
 * Holds a result sink and a device controller, both null until assigned.
 */
package plugin;

import channels.ResultSink;
import devices.DeviceController;

public final class ScannerHandler {
    public ResultSink eventSink;
    public DeviceController controller;
}
