/*
 * Wraps an existing component as the domain window's Contacts tab, supplying a fixed name and
 * description to the BaseTabPanel base.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;

import javax.swing.JComponent;

/**
 * The contacts page of a domain's window.
 */
public class ContactsFrameListener extends BaseTabPanel {

    private final JComponent panel;

    public ContactsFrameListener(JComponent panel) {
        // The base receives null; getComponent returns the given panel instead.
        super(null);
        this.panel = panel;
    }

    public String getName() {
        return "Contacts";
    }

    public String getDescription() {
        return "The contacts of the domain's accounts";
    }

    public JComponent getComponent() {
        return panel;
    }
}
