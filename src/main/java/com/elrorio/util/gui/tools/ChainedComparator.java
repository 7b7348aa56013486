package com.elrorio.util.gui.tools;

import com.elrorio.util.Checks;

import java.util.Comparator;

/**
 * One link of a {@link ComparatorChain}: the first link follows the chain's direction,
 * the links after it break ties in their own order.
 */
public class ChainedComparator<T> implements Comparator<T> {
    private final Comparator<T> comparator;
    final boolean first;

    public static <T> ChainedComparator<T> first(Comparator<T> comparator) {
        return new ChainedComparator<T>(comparator, true);
    }

    public static <T> ChainedComparator<T> then(Comparator<T> comparator) {
        return new ChainedComparator<T>(comparator, false);
    }

    private ChainedComparator(Comparator<T> comparator, boolean first) {
        Checks.notNull(comparator);
        this.comparator = comparator;
        this.first = first;
    }

    public int compare(T lhs, T rhs) {
        return comparator.compare(lhs, rhs);
    }
}
