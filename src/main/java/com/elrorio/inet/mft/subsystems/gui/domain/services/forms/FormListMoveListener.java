/*
 * Swing action handler that forwards each button press to the list view's move method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormListMoveListener implements ActionListener {

    final FormListView view;

    FormListMoveListener(FormListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        view.move();
    }
}
