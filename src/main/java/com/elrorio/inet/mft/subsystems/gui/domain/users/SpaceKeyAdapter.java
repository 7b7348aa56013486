/*
 * Toggles the AccountListView selection when a space is typed; other characters, key presses and
 * releases do nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyAdapter extends KeyAdapter {

    final AccountListView outer;

    SpaceKeyAdapter(AccountListView view) {
        this.outer = view;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
            this.outer.toggleSelection();
        }
    }
}
