package f5;

public interface g {
    void i(y.m0_2 info);
}
