package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final SftpProxyEditorView view;

    RefreshActionListener(SftpProxyEditorView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.refresh();
    }

}
