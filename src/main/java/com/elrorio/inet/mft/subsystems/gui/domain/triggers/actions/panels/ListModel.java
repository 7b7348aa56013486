/*
 * Declares a selection whose choices come as a string array, with a current value and a change
 * listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public interface ListModel {
    void setChoices(String[] choices);

    void setValue(String value);

    String getValue();

    void setListener(PanelAction listener);
}
