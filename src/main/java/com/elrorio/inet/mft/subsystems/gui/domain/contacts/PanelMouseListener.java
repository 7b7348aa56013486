/*
 * Passes every mouse click to the contacts panel along with the event, so the panel can check the
 * click count or button itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter {
    final ContactsPanel panel;
    
    PanelMouseListener(ContactsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void mouseClicked(MouseEvent event) {  
        panel.handleMouseClick(event);
    }
}
