package com.elrorio.inet.mft.subsystems.gui;

import javax.swing.JComponent;

/**
 * One tab of a settings page.
 */
public interface PanelFeature {

    String getTitle();

    JComponent getComponent();
}
