/*
 * Shows a warning that asks for the syslog server's host over the parent component, then calls the
 * presenter's onDetachComplete. The message dialog blocks until it is dismissed, so the callback
 * runs afterwards.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages of the syslog settings.
 */
public class DomainLogSettings {

    private final Component parent;

    public DomainLogSettings(Component parent) {
        this.parent = parent;
    }

    public void showValidationError(DomainSettingsPresenter presenter) {
        JOptionPane.showMessageDialog(parent, "Enter the syslog server's host.", "Syslog", JOptionPane.WARNING_MESSAGE);
        presenter.onDetachComplete();
    }
}
