/*
 * Passes every action event to the panel context's onCancel without looking at it; the context is
 * bound once, in the constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelCancelActionListener implements ActionListener {

    final PartnerPanelContext context;

    PanelCancelActionListener(PartnerPanelContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onCancel();
    }
}
