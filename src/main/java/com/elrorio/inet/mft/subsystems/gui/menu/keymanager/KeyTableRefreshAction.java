package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyTableRefreshAction implements ActionListener {
    final KeyTable table;

    KeyTableRefreshAction(KeyTable table) {
        super();
        this.table = table;
    }

    public void actionPerformed(ActionEvent event) {
        table.refresh();
    }
}
