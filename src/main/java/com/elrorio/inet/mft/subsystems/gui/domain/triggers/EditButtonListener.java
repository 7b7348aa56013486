/*
 * Forwards a click on the edit button to the TriggerPanel's onEdit handler.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener{
    final TriggerPanel triggerPanel;
    EditButtonListener(TriggerPanel triggerPanelIn){
        triggerPanel=triggerPanelIn;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        triggerPanel.onEdit();
    }
}
