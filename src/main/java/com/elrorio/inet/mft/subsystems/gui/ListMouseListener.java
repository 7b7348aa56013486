/*
 * Mouse listener for a ConnectionDialog's item list. A double click passes the list's selected
 * index to the dialog's removeItem.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListMouseListener extends MouseAdapter {

    final ConnectionDialog dialog;

    ListMouseListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly two acts, so a third quick click does not trigger another
        // removal.
        if (e.getClickCount() == 2) {
            dialog.removeItem(dialog.itemList.getListView().getSelectedIndex());
        }
    }
}
