/*
 * Single-selection JTable over a ReorderableTableModel, paired with a move-up and a move-down
 * button whose enabled state tracks the selected row. moveSelectionUp and moveSelectionDown ask
 * the model to move the row, then reselect it at its new position, which triggers valueChanged and
 * refreshes both buttons.
 */
package com.elrorio.util.gui.elements;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class ReorderableTable extends JTable implements ListSelectionListener {

    private final ReorderableTableModel model;
    private final MoveUpButton upButton;
    private final MoveDownButton downButton;

    public ReorderableTable(ReorderableTableModel model) {
        super(model);
        this.model = model;
        this.upButton = new MoveUpButton(this);
        this.downButton = new MoveDownButton(this);
        configure();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // JTable listens to its own selection model, so this override runs on each selection
        // change; the super call keeps JTable's own handling.
        super.valueChanged(e);
        int row = getSelectedRow();
        upButton.setEnabled(row > 0);
        // With four rows, row 3 enables only up, row 0 enables only down, and no selection (-1)
        // disables both.
        downButton.setEnabled(0 <= row && row < getRowCount() - 1);
    }

    public MoveUpButton getUpButton() {
        return upButton;
    }

    public MoveDownButton getDownButton() {
        return downButton;
    }

    public void setColumnWidth(int index, int width) {
        // index is a column-model position; header reordering is off, so users cannot move columns
        // away from it.
        TableColumn column = getColumnModel().getColumn(index);
        column.setMinWidth(width);
        column.setPreferredWidth(width);
    }

    private void configure() {
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setIntercellSpacing(new Dimension(0, 0));
        getTableHeader().setReorderingAllowed(false);
        upButton.setEnabled(false);
        downButton.setEnabled(false);
    }

    /*package*/ final void moveSelectionUp() {
        int row = getSelectedRow();
        if (row > 0) {
            model.moveRowUp(row);
            getSelectionModel().setSelectionInterval(row - 1, row - 1);
        }
    }

    /*package*/ final void moveSelectionDown() {
        int row = getSelectedRow();
        if (0 <= row && row < getRowCount() - 1) {
            model.moveRowDown(row);
            getSelectionModel().setSelectionInterval(row + 1, row + 1);
        }
    }
}
