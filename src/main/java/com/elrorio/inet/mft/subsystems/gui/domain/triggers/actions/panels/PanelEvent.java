package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

/**
 * A parameter panel's value was changed.
 */
public class PanelEvent {
    public final Object source;

    public PanelEvent(Object source) {
        this.source = source;
    }
}
