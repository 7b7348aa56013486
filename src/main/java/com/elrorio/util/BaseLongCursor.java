/*
 * Steps through a long array from a start index, and reset returns to that start.
 */
package com.elrorio.util;

import java.util.NoSuchElementException;

public class BaseLongCursor {

    protected final long[] values;
    protected final int start;
    protected final int size;
    protected int index;

    public BaseLongCursor(long[] values, int start, int size) {
        Assert.notNull(values);
        this.values = values;
        this.start = start;
        this.size = size;
        this.index = start;
    }

    public boolean hasNext() {
        // index is compared with size directly, so size marks an end position in the array; with
        // start 2 and size 5, the indexes run from 2 to 4.
        return index < size;
    }

    public long next() {
        // next is bounded by the array length; hasNext is the check that stops at size.
        if (index >= values.length) {
            throw new NoSuchElementException();
        }
        return values[index++];
    }

    public void reset() {
        index = start;
    }

    @Override
    public String toString() {
        return "index=" + index + ", size=" + size;
    }
}
