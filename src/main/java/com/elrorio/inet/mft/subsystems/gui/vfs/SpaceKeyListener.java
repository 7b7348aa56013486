/*
 * Calls the panel's onSpacePressed when a typed character is a space; keyTyped reports characters,
 * not key codes.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyListener extends KeyAdapter {

    final FileListPanel panel;

    SpaceKeyListener(FileListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if(e.getKeyChar() == ' ')
            panel.onSpacePressed();
    }
}
