package Z0;

public interface o {
    N3.Y_2 a(int rendererIndex, z0.O_2 group, int[] supports);
}
