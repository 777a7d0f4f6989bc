package N3;

public final class G_2 {
    public static D_2 n() {
        return new D_2();
    }
}
