/*
 * Tells the user, in an information box over the parent component, that the connection through the
 * reverse proxy succeeded.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells that the connection through a reverse proxy succeeded.
 */
public class ReverseProxySummaryPanel {

    private final Component parent;

    public ReverseProxySummaryPanel(Component parent) {
        this.parent = parent;
    }

    /**
     * showMessageDialog blocks the calling thread until the user closes the box.
     */
    public void show(ReverseProxyController controller) {
        JOptionPane.showMessageDialog(parent, "The connection through the reverse proxy succeeded.", "Reverse proxy", JOptionPane.INFORMATION_MESSAGE);
    }
}
