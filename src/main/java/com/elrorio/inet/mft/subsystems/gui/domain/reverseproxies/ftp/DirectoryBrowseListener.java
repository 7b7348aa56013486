/*
 * AWT action listener that forwards every action event to the held view's onDirectoryBrowse,
 * ignoring the event itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectoryBrowseListener implements ActionListener {

    final FtpReverseProxyView view;

    DirectoryBrowseListener(FtpReverseProxyView view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onDirectoryBrowse();
    }
}
