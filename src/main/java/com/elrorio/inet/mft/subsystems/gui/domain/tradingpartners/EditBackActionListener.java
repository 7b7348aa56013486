/*
 * Routes each action event to the edit context's onBack; the event is not inspected and the
 * context is bound once at construction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditBackActionListener implements ActionListener {

    final PartnerEditContext context;

    EditBackActionListener(PartnerEditContext context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.onBack();
    }
}
