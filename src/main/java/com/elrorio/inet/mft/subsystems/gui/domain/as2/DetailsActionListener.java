/*
 * Forwards each Swing action event to showDetails on the list view it was built with; the event is
 * not read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsActionListener implements ActionListener {
    final MessageListView view;

    DetailsActionListener(MessageListView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        this.view.showDetails();
    }
}
