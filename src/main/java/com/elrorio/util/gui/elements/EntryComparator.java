package com.elrorio.util.gui.elements;

import java.util.Comparator;

/**
 * Orders activatable entries before the others, and selected entries first within each.
 */
class EntryComparator implements Comparator<ListEntry> {

    public int compare(ListEntry lhs, ListEntry rhs) {
        if (lhs.activatable != rhs.activatable) {
            return lhs.activatable ? -1 : 1;
        }
        if (lhs.selected != rhs.selected) {
            return lhs.selected ? -1 : 1;
        }
        return 0;
    }
}
