package E;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class J_2 {
    public final Object a = new Object();
    public final Map<String, D_2> b = new HashMap<>();
    public final Set<D_2> c = new HashSet<>();
    public V.k_2 d;
    public V.h_2 e;
}
