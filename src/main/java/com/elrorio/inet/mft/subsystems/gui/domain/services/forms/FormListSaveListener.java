/*
 * Swing action handler that forwards each button press to the list view's save method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormListSaveListener implements ActionListener {

    final FormListView view;

    FormListSaveListener(FormListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        view.save();
    }
}
