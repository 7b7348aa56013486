/*
 * Calls KeyManagerFrame.submit on the owning frame whenever an action is performed; the event is
 * ignored, so all submit handling stays in the frame.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitActionListener implements ActionListener {

    final KeyManagerFrame owner;

    SubmitActionListener(KeyManagerFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.submit();
    }

}
