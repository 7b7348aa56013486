/*
 * Passes every action event on to the dialog's onEdit without inspecting it; the target dialog is
 * bound once, in the constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogEditActionListener implements ActionListener {

    final TradingPartnerDialog dialog;

    DialogEditActionListener(TradingPartnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onEdit();
    }
}
