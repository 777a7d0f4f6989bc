package e1;

public interface o {
    boolean b(p_2 input);

    void d(q_2 output);

    int e(p_2 input, s_2 seekPosition);

    void a(long position, long timeUs);

    void release();
}
