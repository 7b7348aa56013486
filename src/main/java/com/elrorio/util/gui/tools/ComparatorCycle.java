/*
 * Sorts lists and arrays with one of a fixed set of comparators and steps to the next one on
 * request, wrapping at the end. The current index is shared state, so both sort methods use
 * whichever comparator the last nextComparator call selected.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorCycle {
    private final Comparator[] comparators;
    private int index;

    public ComparatorCycle(Comparator[] comparators) {
        super();
        Assert.notNull(comparators);
        this.comparators = comparators;
        this.index = 0;
    }

    public void sort(List list) {
        Collections.sort(list, this.comparators[this.index]);
    }

    public void sortArray(Object[] array) {
        Arrays.sort(array, this.comparators[this.index]);
    }

    /**
     * With three comparators the index goes 0, 1, 2, then back to 0; the array must hold at least
     * one comparator for sorting to work.
     */
    public void nextComparator() {
        ++this.index;
        if(this.index == this.comparators.length) {
            this.index = 0;
        }
    }
}
