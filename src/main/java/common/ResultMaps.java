/*
 * Converts a ScanResult into a new HashMap with the keys rawValue and format, the format boxed as
 * an Integer.
 */
package common;

import java.util.HashMap;
import java.util.Map;
import results.ScanResult;

public final class ResultMaps {
    public static Map<String, Object> toMap(ScanResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("rawValue", result.rawValue);
        map.put("format", result.format);
        return map;
    }
}
