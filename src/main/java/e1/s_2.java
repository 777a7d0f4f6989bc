package e1;

public final class s_2 {}
