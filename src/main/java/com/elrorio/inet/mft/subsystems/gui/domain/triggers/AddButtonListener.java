/*
 * Forwards a click on the add button to the TriggerPanel's onAdd handler.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener{
    final TriggerPanel triggerPanel;
    AddButtonListener(TriggerPanel triggerPanelIn){
        triggerPanel=triggerPanelIn;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        triggerPanel.onAdd();
    }
}
