/*
 * Forwards each Swing action event to edit on the list view it was built with; the event is not
 * read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final MessageListView view;

    EditActionListener(MessageListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        this.view.edit();
    }
}
