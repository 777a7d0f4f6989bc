package K3;

public interface d {
    void g(i_2 task);
}
