/*
 * Listens to the model wrapped by a SortedTableModel and re-fires each change in terms of the
 * sorted view. A change to one cell in a column with sort direction 0 is mapped to its view row;
 * any other change while sorted drops the cached row mapping and refreshes all the data.
 */
package com.elrorio.util.gui.tools;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableModelHandler implements TableModelListener {
    final SortedTableModel sortedModel;

    public TableModelHandler(SortedTableModel sortedModel) {
        super();
        this.sortedModel = sortedModel;
    }

    public void tableChanged(TableModelEvent e) {
        if (this.sortedModel.isSorted()) {
            // -1 is TableModelEvent.HEADER_ROW, a structure change, so the sort keys are cleared
            // before the event is passed on.
            if(e.getFirstRow() == -1) {
                this.sortedModel.clearSortKeys();
                this.sortedModel.fireTableChanged(e);
            }
            else {
                int firstCol = e.getColumn();
                // The narrow path needs a single row, a single column (-1 would mean all columns),
                // sort direction 0 on that column, and a cached mapping. For example, model row 4
                // shown at view row 1 fires an update for row 1 only.
                if(e.getFirstRow() == e.getLastRow() && firstCol != -1 && this.sortedModel.getSortDirection(firstCol) == 0 && this.sortedModel.modelToView != null) {
                    int row = this.sortedModel.getModelToView()[e.getFirstRow()];
                    TableModelEvent event = new TableModelEvent(this.sortedModel, row, row, firstCol, e.getType());
                    this.sortedModel.fireTableChanged(event);
                } else {
                    // The row order may have changed, so the cached mapping is dropped and every
                    // row is reported as changed.
                    this.sortedModel.invalidateCache();
                    this.sortedModel.fireTableDataChanged();
                }
            }
        } else {
            // Without sorting, the event is forwarded unchanged after the cache is dropped.
            this.sortedModel.invalidateCache();
            this.sortedModel.fireTableChanged(e);
        }
    }
}
