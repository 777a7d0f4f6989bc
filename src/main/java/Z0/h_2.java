package Z0;

public final class h_2 {
    public final int rendererIndex;
    public final z0.O_2 group;
    public final int trackIndex;
    public final k_2 parameters;
    public final int support;

    public h_2(int rendererIndex, z0.O_2 group, int trackIndex, k_2 parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
