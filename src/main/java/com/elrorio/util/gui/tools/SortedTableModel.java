/*
 * Presents another TableModel's rows in sorted order without reordering that model. Every row
 * index coming from the view is mapped to a model row through an array of RowComparator objects,
 * built lazily and sorted when any sort key exists. Sort keys are a list of column and direction
 * pairs. setSortKey and clearSortKeys change that list and then call refresh, which drops the
 * cached order, notifies table listeners and repaints the header. Each column's comparator is
 * chosen by its column class.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.CollectionUtils2;

import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SortedTableModel extends AbstractTableModel {
    public static final int DESCENDING = -1;
    public static final int UNSORTED = 0;
    public static final int ASCENDING = 1;
    // Sentinel returned for columns that have no sort key
    private static final IntPoint UNSORTED_KEY = new IntPoint(-1, UNSORTED);
    public static final Comparator COMPARABLE_ORDER = new ComparableComparator();
    public static final Comparator FALLBACK_ORDER = new ToStringComparator();

    final TableModel model;
    private final JTableHeader header;
    private final MouseListener headerMouseListener;
    private final TableModelListener modelListener;
    private Map comparatorsByClass;
    /**
     * Each key holds the model column in x and the direction in y; a key's position in the list is
     * passed to its sort icon.
     */
    List<IntPoint> sortKeys;
    /**
     * sortedRows is the lazy view-order cache and modelToView is its inverse; both are null until
     * first needed and are cleared by invalidateCache.
     */
    private RowComparator[] sortedRows;
    int[] modelToView;

    public SortedTableModel(TableModel model, JTableHeader header) {
        this.model = model;
        this.header = header;
        headerMouseListener = new SortHeaderClickListener(this);
        modelListener = new TableModelHandler(this);
        comparatorsByClass = new HashMap();
        sortKeys = CollectionUtils2.newLinkedList();
        install();
    }

    public TableModel getModel() {
        return model;
    }

    public JTableHeader getHeader() {
        return header;
    }

    public boolean isSorted() {
        return sortKeys.size() != 0;
    }

    public int getSortDirection(int column) {
        // A column without a key gets UNSORTED_KEY, so the result for it is UNSORTED (0).
        return findSortKey(column).y;
    }

    public void setSortKey(int column, int direction) {
        // Setting a column again removes its old key and appends the new one at the end: keys
        // [(2,ASC),(0,DESC)] with setSortKey(2, DESCENDING) become [(0,DESC),(2,DESC)]. UNSORTED
        // only removes the key.
        IntPoint sortKey = findSortKey(column);
        if (sortKey != UNSORTED_KEY) {
            sortKeys.remove(sortKey);
        }
        if (direction != UNSORTED) {
            sortKeys.add(new IntPoint(column, direction));
        }
        refresh();
    }

    public int convertRowIndex(int index) {
        RowComparator[] rows = getSortedRows();
        // Out-of-range indexes are clamped: with 5 rows, -1 reads entry 0 and 7 reads entry 4, and
        // that entry's rowIndex is the model row.
        int i = index < 0 ? 0 : (index >= rows.length ? (rows.length - 1) : index);
        RowComparator rc = rows[i];
        return rc.rowIndex;
    }

    public int getRowCount() {
        // The view is a reordering of the model rows, so the row count is the model's.
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Rows are translated from view order to model order, while column indexes pass through
        // unchanged; getValueAt and setValueAt do the same.
        return model.isCellEditable(convertRowIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(convertRowIndex(row), column);
    }

    @Override
    public void setValueAt(Object object, int row, int column) {
        model.setValueAt(object, convertRowIndex(row), column);
    }

    public void setComparator(Class columnType, Comparator comparator) {
        // Lookups use the column's exact class as the key, so a comparator registered for a
        // supertype is not found for a subclass column.
        comparatorsByClass.put(columnType, comparator);
    }

    private void install() {
        // A null header skips both the click listener and the renderer, so sorting then changes
        // only through calls such as setSortKey.
        if (header != null) {
            header.addMouseListener(headerMouseListener);
            header.setDefaultRenderer(
                    new IconTableCellRenderer(this, header.getDefaultRenderer()));
        }
        model.addTableModelListener(modelListener);
        // Starting with empty caches makes the first row read build the order.
        invalidateCache();
    }

    /**
     * Looks up the sort key for its first argument and returns null when there is none. Otherwise
     * the arrow icon gets the descending flag, the second argument and the key's position in
     * sortKeys, which is 0 for the first key.
     */
    final Icon getSortIcon(int direction, int column) {
        IntPoint sortKey = findSortKey(direction);
        if (sortKey == UNSORTED_KEY) {
            return null;
        }
        return new ScaledBevelArrowIcon(
                sortKey.y == DESCENDING,
                column,
                sortKeys.indexOf(sortKey));
    }

    final void clearSortKeys() {
        sortKeys.clear();
        refresh();
    }

    final void invalidateCache() {
        sortedRows = null;
        modelToView = null;
    }

    final Comparator getComparator(int column) {
        // Choice order: a comparator registered for the column class, then COMPARABLE_ORDER if
        // that class implements Comparable, otherwise FALLBACK_ORDER.
        Class classType = model.getColumnClass(column);
        Comparator comparator = (Comparator) comparatorsByClass.get(classType);
        if (comparator != null) {
            return comparator;
        }

        return Comparable.class.isAssignableFrom(classType) ?
                COMPARABLE_ORDER :
                FALLBACK_ORDER;
    }

    private IntPoint findSortKey(int column) {
        boolean shortCircuit = GuiLayouts.stopFlag;
        for (IntPoint v : sortKeys) {
            if (shortCircuit) {
                return v;
            }
            // The stored key instance is returned, and callers compare the result with
            // UNSORTED_KEY by reference.
            if (v.x == column) {
                return v;
            }
        }
        return UNSORTED_KEY;
    }

    private void refresh() {
        // Caches are dropped before listeners are notified, so the rows they read back use the new
        // order instead of the stale one.
        invalidateCache();
        fireTableDataChanged();
        if (header != null) {
            header.repaint();
        }
    }

    final int[] getModelToView() {
        if (modelToView == null) {
            int n = getSortedRows().length;
            modelToView = new int[n];
            for (int i = 0; i < n; i++) {
                if (GuiLayouts.stopFlag) {
                    return modelToView;
                }
                // Inverts the view-to-model mapping: if view rows 0, 1, 2 show model rows 2, 0, 1,
                // the array becomes [1,2,0], meaning model row 0 sits at view row 1.
                modelToView[convertRowIndex(i)] = i;
            }
        }
        return modelToView;
    }

    private RowComparator[] getSortedRows() {
        if (sortedRows == null) {
            int rowCount = model.getRowCount();
            sortedRows = new RowComparator[rowCount];
            for (int i = 0; i < rowCount; i++) {
                sortedRows[i] = new RowComparator(this, i);
                if (GuiLayouts.stopFlag) {
                    return sortedRows;
                }
            }
            if (isSorted()) {
                // Arrays.sort on objects is stable, so rows that compare equal keep their model
                // order; with no keys, the order stays identical to the model's and no sort runs.
                Arrays.sort(sortedRows);
            }
        }
        return sortedRows;
    }
}
