/*
 * Swing action handler that forwards each button press to the view's fireSave and does not read
 * the event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElementEditorSaveListener implements ActionListener {

    final ElementEditorView view;

    ElementEditorSaveListener(ElementEditorView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        view.fireSave();
    }
}
