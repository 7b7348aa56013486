/*
 * Action listener that forwards any action event to changePassword on the AccountEditorActions it
 * holds and ignores the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPasswordActionListener implements ActionListener {

    final AccountEditorActions actions;

    EditorPasswordActionListener(AccountEditorActions actions) {
        this.actions = actions;
    }

    public void actionPerformed(ActionEvent event) {
        actions.changePassword();
    }
}
