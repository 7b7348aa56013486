/*
 * Key listener for a ConnectionDialog's item list. Pressing space passes the list's selected index
 * to the dialog's removeItem.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ListKeyListener extends KeyAdapter {

    final ConnectionDialog dialog;

    ListKeyListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            dialog.removeItem(dialog.itemList.getListView().getSelectedIndex());
        }
    }
}
