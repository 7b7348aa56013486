/*
 * Turns a click on the editor's key file browse button into a browseKeyFile call on the view it
 * holds.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The view is fixed at construction and the action event is not inspected.
 */
class KeyFileBrowseListener implements ActionListener {

    final SftpProxyEditorView view;

    KeyFileBrowseListener(SftpProxyEditorView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.browseKeyFile();
    }

}
