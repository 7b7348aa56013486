/*
 * Passes each mouse click, with its MouseEvent, to DropZonesView.handleMouseClick; other mouse
 * events keep the adapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DropZoneMouseAdapter extends MouseAdapter {
    final DropZonesView view;

    DropZoneMouseAdapter(DropZonesView view) {
        this.view = view;
    }

    public void mouseClicked(MouseEvent e) {
        view.handleMouseClick(e);
    }
}
