/*
 * Orders objects by casting the first to Comparable and calling compareTo with the second.
 */
package com.elrorio.util.gui.tools;

import java.util.Comparator;

final class ComparableComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return ((Comparable)lhs).compareTo(rhs);
    }
}
