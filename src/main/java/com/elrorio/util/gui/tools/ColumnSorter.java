/*
 * Sorts a list of rows by one column, using one SortSpec per model column index. Remembers that
 * column so the list can be sorted again and the header can show its sort icon.
 */
package com.elrorio.util.gui.tools;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ColumnSorter<T> {

  /**
   * Keyed by each spec's column, so if two specs in the constructor share a column, the later one
   * replaces the earlier.
   */
  private final Map<Integer, SortSpec<T>> columns = new HashMap<Integer, SortSpec<T>>();
  /**
   * Starts at 0, and reset sets it back to 0, so resort uses column 0's spec until another
   * registered column is sorted.
   */
  private int sortColumn;

  private static final String[] labels = new String[] { "".intern(), "".intern() };

  public static <T> void handleHeaderClick(ColumnSorter<T> sorter, List<T> elems, MouseEvent evt) {
    JTableHeader header = (JTableHeader) evt.getSource();
    TableColumnModel colModel = header.getColumnModel();
    int viewCol = colModel.getColumnIndexAtX(evt.getX());
    // a click outside any column has no column to sort
    if (viewCol == -1) return;
    int col = colModel.getColumn(viewCol).getModelIndex();
    if (col == -1) return;

    // A header click always sorts ascending, and repainting the header refreshes the sort icons.
    sorter.sortAscending(elems, col);
    header.repaint();
  }

  public ColumnSorter(SortSpec<T>... specs) {
    registerColumns(specs);
  }

  public void sortAscending(List<T> elems, int col) {
    SortSpec<T> currSort = columns.get(col);

    // Columns with no spec are ignored and leave sortColumn unchanged.
    if (currSort == null) return;
    
    sortColumn = col;
    currSort.comparators.setAscending();
    currSort.comparators.sort(elems);
  }

  public void sortDescending(List<T> elems, int col) {
    SortSpec<T> currSort = columns.get(col);

    if (currSort == null) return;
    
    sortColumn = col;
    currSort.comparators.setDescending();
    currSort.comparators.sort(elems);
  }

  public void resort(List<T> elems) {
    SortSpec<T> currSort = columns.get(sortColumn);

    if (currSort != null) currSort.comparators.sort(elems);
  }

    public Icon getSortIcon(int col, int i) {
      // Only the current sort column gets an icon, and i is passed on to that column's
      // comparators.
      if (col != sortColumn) return null;
      SortSpec<T> spec = columns.get(col);
      return spec != null ? spec.comparators.getIcon(i) : null;
    }

    public void reset() {
      sortColumn = 0;
      for (SortSpec<T> spec : columns.values()) {
        spec.sort();
      }
    }

    @Override
    public String toString() {
      return labels[1] + columns + labels[0] + sortColumn + '}';
    }

    private void registerColumns(SortSpec<T>[] specs) {
    for (SortSpec<T> spec : specs) {
      columns.put(spec.column, spec);
    }
  }
}
