/*
 * Holds a minimum, maximum and step as three final ints, set once by the constructor.
 */
package com.elrorio.inet.mft.management.common;

public class LinkExpiresRange {
    private final int min;
    private final int max;
    private final int step;

    public LinkExpiresRange(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }
}
