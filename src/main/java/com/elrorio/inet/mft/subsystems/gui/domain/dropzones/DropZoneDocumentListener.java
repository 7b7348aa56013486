/*
 * Calls the new-zone view's textChanged whenever text is inserted or removed; attribute-only
 * changes reach changedUpdate, which does nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DropZoneDocumentListener implements DocumentListener {
    final NewDropZoneView view;

    DropZoneDocumentListener(NewDropZoneView view) {
        this.view = view;
    }

    public void insertUpdate(DocumentEvent e) {
        view.textChanged();
    }

    public void removeUpdate(DocumentEvent e) {
        view.textChanged();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
