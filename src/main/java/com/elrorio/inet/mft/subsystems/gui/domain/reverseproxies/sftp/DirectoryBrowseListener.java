/*
 * Turns a click on the editor's directory browse button into a browseDirectory call on the view it
 * holds.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The view is fixed at construction and the action event is not inspected.
 */
class DirectoryBrowseListener implements ActionListener {

    final SftpProxyEditorView view;

    DirectoryBrowseListener(SftpProxyEditorView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.browseDirectory();
    }

}
