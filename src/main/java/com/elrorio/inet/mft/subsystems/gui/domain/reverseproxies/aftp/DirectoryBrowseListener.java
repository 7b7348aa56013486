/*
 * AWT action listener that forwards every action event to the held context's onDirectoryBrowse and
 * ignores the event's contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectoryBrowseListener implements ActionListener {

    final AftpReverseProxyContext context;

    DirectoryBrowseListener(AftpReverseProxyContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onDirectoryBrowse();
    }
}
