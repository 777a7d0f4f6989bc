// Stands in for the scanner's camera device controller.
package devices;

import java.util.ArrayList;
import java.util.List;

public final class DeviceController {
    public final List<Object> listeners = new ArrayList<>();
}
