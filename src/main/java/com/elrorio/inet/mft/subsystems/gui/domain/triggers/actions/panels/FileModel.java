/*
 * Declares a selection whose choices come as a list of strings, with a current value and a change
 * listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import java.util.List;

public interface FileModel {
    void setChoices(List<String> choices);

    void setValue(String value);

    String getValue();

    void setListener(PanelAction listener);
}
