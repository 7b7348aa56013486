/*
 * Callback that receives a PanelEvent each time a parameter panel reports a change to its value.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public interface PanelAction {
    void accept(PanelEvent event);
}
