package K3;

public interface e_2 {
    void A(Exception exception);
}
