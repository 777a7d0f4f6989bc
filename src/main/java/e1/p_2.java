package e1;

public interface p_2 {}
