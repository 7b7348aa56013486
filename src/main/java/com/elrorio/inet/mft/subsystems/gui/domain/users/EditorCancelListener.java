/*
 * Action listener that forwards each action event to the owning UserEditorDialog's handleCancel
 * and discards the event object itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorCancelListener implements ActionListener {

    final UserEditorDialog dialog;

    EditorCancelListener(UserEditorDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.handleCancel();
    }

}
