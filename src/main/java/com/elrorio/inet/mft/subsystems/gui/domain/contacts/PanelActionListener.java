/*
 * Turns every action event it receives into a call to the contacts panel's handleAction method,
 * passing no event details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
    final ContactsPanel panel;
    
    PanelActionListener(ContactsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {  
        panel.handleAction(); 
    }
}
