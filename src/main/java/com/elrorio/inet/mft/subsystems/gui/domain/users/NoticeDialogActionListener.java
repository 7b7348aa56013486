/*
 * Action listener that closes the NoticeDialog it holds on any action event, whatever the event's
 * source.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoticeDialogActionListener implements ActionListener {

    final NoticeDialog dialog;

    NoticeDialogActionListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.close();
    }
}
