/*
 * Bit-rate units with their factor in bits per second, in decimal steps of 1000.
 */
package com.elrorio.util;

public enum BitRateUnit {

    BIT_PER_SECOND(1L),
    KBIT_PER_SECOND(1000L),
    MBIT_PER_SECOND(1000L * 1000L),
    GBIT_PER_SECOND(1000L * 1000L * 1000L);

    public final long factor;

    BitRateUnit(long factor) {
        this.factor = factor;
    }
}
