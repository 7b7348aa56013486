/*
 * Pairs a column with the ComparatorChain that orders it. sort delegates to the chain, and
 * toString joins the column and the chain between two label strings built once at class load.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Checks;

import java.util.Comparator;

public class SortSpec<T> {
    public final Integer column;
    public final ComparatorChain<T> comparators;

    private static final String[] labels;
    
    static {
        // toString uses the second label before the column and the first label after it.
        labels = new String[] {
                decode(""),
                decode("")
        };    
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    public static <T> SortSpec<T> of(int column, Comparator<T> first, Comparator<T> rest) {
        // The first comparator is wrapped by ChainedComparator.first and the second by
        // ChainedComparator.then, and the int column is boxed.
        return new SortSpec<T>(column, ChainedComparator.first(first), ChainedComparator.then(rest));
    }

    public SortSpec(Integer column, ComparatorChain<T> comparators) {
        Checks.notNull(column);
        this.column = column;
        Checks.notNull(comparators);
        this.comparators = comparators;
    }

    /**
     * Varargs form: the chained comparators are wrapped in a new ComparatorChain and passed to the
     * main constructor.
     */
    public SortSpec(Integer column, ChainedComparator<T>... comparators) {
        this(column, new ComparatorChain<T>(comparators));
    }

    public void sort() {
        comparators.sort();
    }

    @Override
    public String toString() {
        return labels[1] + column + labels[0] + comparators + '}';
    }
}
