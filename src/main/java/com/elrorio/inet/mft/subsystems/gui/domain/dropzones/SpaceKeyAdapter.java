/*
 * Calls DropZonesView.activateSelection only when the typed key character is a space; every other
 * key is ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyAdapter extends KeyAdapter {
    final DropZonesView view;

    SpaceKeyAdapter(DropZonesView view) {
        this.view = view;
    }

    public void keyTyped(KeyEvent e)
    {
        if(e.getKeyChar() == ' ')
        	view.activateSelection();
    }
}
