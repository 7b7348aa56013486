/*
 * Passes every action event to the resource list panel's cancel method; the event itself is not
 * read, so any source triggers it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final ResourceListPanel outer;

    CancelActionListener(ResourceListPanel panel) {
        outer = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        outer.cancel();
    }
}
