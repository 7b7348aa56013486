package com.elrorio.util.gui.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SortHeaderClickListener extends MouseAdapter {
  /** the owning sorted table model */
  final SortedTableModel owner;

  /**
   * Creates a new <code>SortHeaderClickListener</code> instance.
   */
  public SortHeaderClickListener(SortedTableModel owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  public void mouseClicked(MouseEvent e) {
    JTableHeader header = (JTableHeader) e.getSource();
    TableColumnModel colModel = header.getColumnModel();
    int viewCol = colModel.getColumnIndexAtX(e.getX());
    // a click outside any column has no column to sort
    if (viewCol == -1) return;
    int col = colModel.getColumn(viewCol).getModelIndex();

    if (col == -1) return;

    int currOrder = owner.getSortDirection(col);

    if (!e.isControlDown()) owner.clearSortKeys();

    // set new order
    int inc = e.isShiftDown() ? -1 : 1;
    int newOrder = (currOrder + inc + 4) % 3 - 1;
    owner.setSortKey(col, newOrder);
  }
}
