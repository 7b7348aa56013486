/*
 * Shows the owner panel's functions list as a two-column table of names and descriptions. Each
 * call reads the list live, so the owner must fire table events after changing it. Every column
 * index other than 0 shows the description.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.Function;

import javax.swing.table.AbstractTableModel;

class FunctionsTableModel extends AbstractTableModel {
    final FunctionsPanel owner;

    FunctionsTableModel(FunctionsPanel owner) {
        this.owner = owner;
    }

    public int getRowCount() {
        return owner.functions.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        return column == 0 ? "Function" : "Description";
    }

    public Object getValueAt(int row, int column) {
        Function function = owner.functions.get(row);
        return column == 0 ? function.getName() : function.getDescription();
    }
}
