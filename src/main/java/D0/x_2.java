package D0;

public interface x_2 {
    void f(long presentationTimeUs, C0.x_2 data);
}
