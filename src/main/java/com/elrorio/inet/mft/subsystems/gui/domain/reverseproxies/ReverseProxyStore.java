/*
 * A panel feature titled Reverse proxies. Its component is one ResourceListPanel created with the
 * feature, and getPanel and getComponent both return that same instance.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.JComponent;

/**
 * The reverse proxies tab of a domain's window.
 */
public class ReverseProxyStore implements PanelFeature {
    private final ResourceListPanel panel = new ResourceListPanel();

    public ResourceListPanel getPanel() {
        return panel;
    }

    public String getTitle() {
        return "Reverse proxies";
    }

    public JComponent getComponent() {
        return panel;
    }
}
