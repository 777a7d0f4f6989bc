package app.media;

/** Track ids: first id, then one step further per call of generateNewId(). */
public final class TrackIdGenerator {
    public int nextId;
    public final int step;

    public TrackIdGenerator(int firstId, int step) {
        this.nextId = firstId;
        this.step = step;
    }

    public int generateNewId() {
        // First 1 with step 2 gives 1, 3, 5; the value returned is the one from before the
        // increment.
        nextId += step;
        return nextId - step;
    }
}
