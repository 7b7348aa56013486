/*
 * Builds a selection row whose choices are set as an array through `ListModel`.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class ChoicePanel extends SelectionPanel implements ListModel {
    public ChoicePanel(String name, boolean optional) {
        super(name, optional);
    }
}
