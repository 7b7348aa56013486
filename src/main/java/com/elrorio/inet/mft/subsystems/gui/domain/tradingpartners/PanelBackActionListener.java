/*
 * Routes each action event to the panel context's onBack; the event itself is ignored and the
 * context is fixed at construction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelBackActionListener implements ActionListener {

    final PartnerPanelContext context;

    PanelBackActionListener(PartnerPanelContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onBack();
    }
}
