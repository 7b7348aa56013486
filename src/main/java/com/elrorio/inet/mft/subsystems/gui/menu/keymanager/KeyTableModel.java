package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import javax.swing.table.DefaultTableModel;

/**
 * Aliases and kinds of keys, read-only.
 */
class KeyTableModel extends DefaultTableModel {

    KeyTableModel() {
        super(new Object[]{"Alias", "Kind"}, 0);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
