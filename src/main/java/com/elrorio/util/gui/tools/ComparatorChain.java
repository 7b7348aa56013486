/*
 * Compares by trying each chained comparator in order and returning the first nonzero result. When
 * the chain is descending, only a result from a link marked first is negated, so tie-breaking
 * links keep their own order.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Checks;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;

public class ComparatorChain<T> implements Comparator<T> {
    private final ChainedComparator<T>[] comparators;
    private boolean ascending = true;

    public ComparatorChain(ChainedComparator<T>... comparators) {
        Checks.notNull(comparators);
        this.comparators = comparators;
    }

    public void setAscending() {
        ascending = true;
    }

    public void setDescending() {
        ascending = false;
    }

    /**
     * Without a list, sort only resets the direction to ascending.
     */
    public void sort() {
        setAscending();
    }

    public void sort(List<T> elems) {
        Collections.sort(elems, this);
    }

    public Icon getIcon(int size) {
        return new BevelArrowIcon(!ascending, size);
    }

    public int compare(T lhs, T rhs) {
        for (ChainedComparator<T> comparator : comparators) {
            int result = comparator.compare(lhs, rhs);
            if (result != 0) {
                // Descending: if the first link returns 3 the chain returns -3, but if a later
                // link returns 3 the chain returns 3.
                return comparator.first && !ascending ? -result : result;
            }
        }
        // Every link tied, or there were no links, so the elements count as equal.
        return 0;
    }
}
