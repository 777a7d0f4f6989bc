package C4;

import java.util.List;

public final class F_2 {
    public Object p;
    public List q;
    public Object r;
    public String o;

    public F_2(int kind, boolean flag) {}
}
