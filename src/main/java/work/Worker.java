package work;

public interface Worker {
    void prepare();
}
