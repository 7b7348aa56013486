/*
 * Swing action listener that ignores the event's details and calls cancel on the edit context it
 * was built with.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final PartnerEditContext editContext;

    CancelActionListener(PartnerEditContext editContext) {
        this.editContext = editContext;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        // The same context may also back a save action.
        editContext.cancel();
    }
}
