/*
 * Shows the two modal error dialogs, titled "FTP" and centred over the given parent: one for a
 * redirection address that is not a known host, and one for a passive port range whose lowest port
 * is not below its highest.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages the FTP settings page shows when its values are refused.
 */
public class FtpSettingsDialogs {
    private final Component parent;

    public FtpSettingsDialogs(Component parent) {
        this.parent = parent;
    }

    public void showInvalidAddressError() {
        JOptionPane.showMessageDialog(parent, "The redirection address is not a known host.", "FTP", JOptionPane.ERROR_MESSAGE);
    }

    public void showInvalidPortRangeError() {
        JOptionPane.showMessageDialog(parent, "The lowest passive port must be below the highest.", "FTP", JOptionPane.ERROR_MESSAGE);
    }
}
