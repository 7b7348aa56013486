/*
 * Orders objects by comparing their toString results as Strings; a null argument throws
 * NullPointerException.
 */
package com.elrorio.util.gui.tools;

import java.util.Comparator;

final class ToStringComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return lhs.toString().compareTo(rhs.toString());
    }
}
