/*
 * Routes a window-closing request on the SFTP proxy editor to the same close call that the close
 * button uses.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Only windowClosing is overridden; the other window events keep WindowAdapter's empty handling.
 */
class CloseWindowListener extends WindowAdapter {

    final SftpProxyEditorView view;

    CloseWindowListener(SftpProxyEditorView view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        view.close();
    }

}
