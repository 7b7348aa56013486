/*
 * Shows the global variable confirmations and warnings over the parent component and reports each
 * outcome to a DomainView. A removal confirmation calls onRemove on Yes and onIdle otherwise. Both
 * name warnings call onBusy once the user has dismissed the message.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages and questions of the trigger settings.
 */
public class DomainLogSettings {

    private final Component parent;

    public DomainLogSettings(Component parent) {
        this.parent = parent;
    }

    public void confirmRemove(DomainView view, VariableItem item) {
        // Closing the dialog returns CLOSED_OPTION, which also leads to onIdle.
        if (JOptionPane.showConfirmDialog(parent, "Remove the variable " + item.name + "?", "Global variables",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            view.onRemove(item);
        } else {
            view.onIdle();
        }
    }

    public void showEmptyNameMessage(DomainView view) {
        JOptionPane.showMessageDialog(parent, "Enter the variable's name.", "Global variables", JOptionPane.WARNING_MESSAGE);
        view.onBusy();
    }

    public void showDuplicateNameMessage(DomainView view, String name) {
        JOptionPane.showMessageDialog(parent, "A variable named " + name + " exists.", "Global variables",
            JOptionPane.WARNING_MESSAGE);
        view.onBusy();
    }
}
