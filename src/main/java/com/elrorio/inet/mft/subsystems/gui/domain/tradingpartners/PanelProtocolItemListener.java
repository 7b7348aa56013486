/*
 * Calls the panel context's onProtocolChanged on every item state change, whether the item was
 * selected or deselected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelProtocolItemListener implements ItemListener {

    final PartnerPanelContext context;

    PanelProtocolItemListener(PartnerPanelContext context) {
        this.context = context;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        context.onProtocolChanged();
    }
}
