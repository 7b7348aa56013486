/*
 * Wraps a RangeCursor built from a low and a high bound, exposes those bounds, and steps the
 * cursor either up or down. Equality, hashing and text form all defer to the wrapped cursor.
 */
package com.elrorio.util;

import java.io.Serializable;

/**
 * Range of long values whose cursor moves are synchronized.
 */
public class LongRange implements Serializable {
    private RangeCursor range;

    public LongRange(long low, long high) { 
        range= new RangeCursor(low, high, true);
    }

    /**
     * Builds a new cursor from orig's bounds rather than sharing orig's cursor, so moves on the
     * copy do not affect the original.
     */
    public LongRange(LongRange orig) {
        this(orig.getLow(), orig.getHigh());
    }

    public long getLow() {
        return range.getLow();
    }

    public long getHigh() {
        return range.getHigh();
    }

    /**
     * Reads the cursor value before moving it up, so the caller gets the position as it was. The
     * method is synchronized with nextHigh, so the read and the move act as one step.
     */
    public synchronized long nextLow() {
        long low = range.current();
        range.increment();
        return low;
    }

    public synchronized long nextHigh() {
        long high = range.current();
        range.decrement();
        return high;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }

        LongRange r= (LongRange)o;
        if (!range.equals(r.range)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return range.hashCode();
    }

    public String toString() {
        return range.toString();
    }
}
