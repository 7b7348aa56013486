/*
 * A PanelAction that can also be asked to act on a ParameterPanel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public interface PanelHandler extends PanelAction {
    void handle(ParameterPanel panel);
}
