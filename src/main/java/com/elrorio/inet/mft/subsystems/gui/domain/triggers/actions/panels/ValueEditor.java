/*
 * Target for a picked value: setValue receives the chosen text, and reset is called when no text
 * was given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public interface ValueEditor {
    void setValue(String s);

    void reset();
}
