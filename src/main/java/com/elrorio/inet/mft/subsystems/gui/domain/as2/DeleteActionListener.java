/*
 * Forwards each Swing action event to delete on the compose panel it was built with; the event is
 * not read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
    final ComposePanel settings;

    DeleteActionListener(ComposePanel settings) {
        this.settings = settings;
    }

    public void actionPerformed(ActionEvent e) {
        this.settings.delete();
    }
}
