/*
 * Holds one static HashMap, shared by every user of the class.
 */
package y5;

import java.util.HashMap;

public final class c_2 {
    public static final HashMap<Object, Object> p = new HashMap<>();
}
