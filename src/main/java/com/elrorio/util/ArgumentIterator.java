/*
 * Walks a list with a cursor that callers can move back with setPosition or reset, and can read
 * without moving through current.
 */
package com.elrorio.util;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ArgumentIterator<T> implements Iterator<T> {

    private final List<T> arguments;
    private int position;

    public ArgumentIterator(List<T> arguments) {
        Assert.notNull(arguments);
        this.arguments = arguments;
    }

    public boolean hasNext() {
        return position < arguments.size();
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return arguments.get(position++);
    }

    /**
     * Reads the element at position without advancing; after the last next() the position equals
     * the size, so List.get throws.
     */
    public T current() {
        return arguments.get(position);
    }

    public void setPosition(int position) {
        // The allowed range is 0 to size minus one; for an empty list the upper bound is -1, so
        // every position is rejected.
        Assert.inRangeInclusive(position, 0L, arguments.size() - 1, "position");
        this.position = position;
    }

    public void reset() {
        position = 0;
    }
}
