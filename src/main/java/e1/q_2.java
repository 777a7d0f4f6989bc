package e1;

public interface q_2 {
    TrackOutput track(int id, int type);

    void g();

    void v(t_2 seekMap);
}
