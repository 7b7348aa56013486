package com.elrorio.inet.mft.subsystems.gui.domain;

import javax.swing.JPanel;

/**
 * A panel of a domain's window that tells its listener when it changes.
 */
public class DomainPanel extends JPanel {

    private DomainPanelListener listener;

    public void setListener(DomainPanelListener listener) {
        this.listener = listener;
    }

    protected void fireChanged() {
        if (listener != null) {
            listener.panelChanged(this);
        }
    }
}
