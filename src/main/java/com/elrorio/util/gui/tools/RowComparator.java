/*
 * Orders two model rows of a SortedTableModel by its sort keys in turn, each key naming a column
 * in x and a direction in y; the first column whose values differ decides the order. Implementing
 * Comparable lets these objects be sorted directly.
 */
package com.elrorio.util.gui.tools;

import java.util.Iterator;

class RowComparator implements Comparable<RowComparator> {
    final SortedTableModel sortedModel;

    final int rowIndex;

    public RowComparator(SortedTableModel sortedModel, int i) {
        super();
        this.sortedModel = sortedModel;
        this.rowIndex = i;
    }

    public int compareTo(RowComparator rowComparator) {
        int i = this.rowIndex;
        int j = rowComparator.rowIndex;
        Iterator it = this.sortedModel.sortKeys.iterator();
        while(it.hasNext()) {
            IntPoint point = (IntPoint) it.next();
            int column = point.x;
            Object elem1 = this.sortedModel.model.getValueAt(i, column);
            Object elem2 = this.sortedModel.model.getValueAt(j, column);
            int result;
            // A null cell sorts before any non-null cell and two nulls tie, so the column
            // comparator never receives null.
            if(elem1 == null && elem2 == null) {
                result = 0;
            }
            else if(elem1 == null) {
                result = -1;
            }
            else if(elem2 == null) {
                result = 1;
            }
            else {
                result = this.sortedModel.getComparator(column).compare(elem1, elem2);
            }

            // With keys (2, 1) and then (0, -1), rows that are equal in column 2 are ordered by
            // column 0 in reverse; if every key ties, 0 is returned.
            if(result != 0) {
                // A direction of -1 reverses the order.
                return point.y == -1 ? -result : result;
            }
        }

        return 0;
    }
}
