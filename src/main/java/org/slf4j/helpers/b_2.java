package org.slf4j.helpers;

import org.slf4j.Logger;

public final class b_2 {
    public static final Logger n = NOPLogger.NOP_LOGGER;
}
