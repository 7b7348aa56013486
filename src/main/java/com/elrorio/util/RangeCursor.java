/*
 * Cursor over a long range that starts at low and steps up or down. When bounded it wraps around
 * at the ends, and otherwise it runs past them. Equality compares the bounds, the bounded flag and
 * the current position.
 */
package com.elrorio.util;

import java.io.Serializable;

public class RangeCursor implements Serializable {

    private final long low;
    private final long high;
    private final boolean bounded;
    private long current;

    public RangeCursor(long low, long high, boolean bounded) {
        // Rejects low greater than high; low equal to high gives a one-value range.
        Assert.isTrue(low <= high, "low > high");
        this.low = low;
        this.high = high;
        this.bounded = bounded;
        this.current = low;
    }

    public long getLow() {
        return low;
    }

    public long getHigh() {
        return high;
    }

    public long current() {
        return current;
    }

    public void increment() {
        // Bounded wrap: with range [1..3] at 3, increment gives 1; unbounded, it gives 4.
        current = bounded && current >= high ? low : current + 1;
    }

    public void decrement() {
        // Bounded decrement at low wraps to high, e.g. [1..3] at 1 gives 3; unbounded, it gives 0.
        current = bounded && current <= low ? high : current - 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RangeCursor that = (RangeCursor) o;
        return low == that.low && high == that.high && bounded == that.bounded && current == that.current;
    }

    @Override
    public int hashCode() {
        // The bounded flag is left out of the hash, and the long result is truncated to int.
        return (int) (31 * (31 * low + high) + current);
    }

    @Override
    public String toString() {
        return "[" + low + ".." + high + "] at " + current;
    }
}
