package androidx.lifecycle

class L_2
