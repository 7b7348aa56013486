package com.elrorio.util;

/**
 * Measures the milliseconds elapsed since it was created.
 */
public class ElapsedTimer {

    private final long start = System.currentTimeMillis();

    public long elapsed() {
        return System.currentTimeMillis() - start;
    }
}
