/*
 * Something that can be asked to edit a value through the ValueEditor it is given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public interface PanelHost {
    void edit(ValueEditor editor);
}
