package e1;

public final class u_2 {
    public final int e;
    public final long j;

    public u_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
