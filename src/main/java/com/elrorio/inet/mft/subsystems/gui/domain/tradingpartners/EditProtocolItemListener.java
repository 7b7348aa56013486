/*
 * Calls the edit context's onProtocolChanged on every item state change, without checking whether
 * the item was selected or deselected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditProtocolItemListener implements ItemListener {

    final PartnerEditContext context;

    EditProtocolItemListener(PartnerEditContext context) {
        this.context = context;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        context.onProtocolChanged();
    }
}
