/*
 * Forwards each action event to the dialog's onClose and discards the event; the dialog reference
 * is fixed once at construction and never changes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseActionListener implements ActionListener {

    final TradingPartnerDialog dialog;

    DialogCloseActionListener(TradingPartnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onClose();
    }
}
