/*
 * Swing action handler that forwards each button press to the new-element view's fireSave.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewElementSaveListener implements ActionListener {

    final NewElementView view;

    NewElementSaveListener(NewElementView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        view.fireSave();
    }
}
