/*
 * Swing action handler that forwards each button press to the list view's add method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormListAddListener implements ActionListener {

    final FormListView view;

    FormListAddListener(FormListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        view.add();
    }
}
