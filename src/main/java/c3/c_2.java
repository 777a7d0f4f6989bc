package c3;

public interface c_2 {}
