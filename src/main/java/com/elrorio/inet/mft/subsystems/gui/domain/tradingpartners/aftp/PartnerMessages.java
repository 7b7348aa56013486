/*
 * Shows the trading partner editor's dialogs over the parent component. There are warnings for an
 * empty name, a duplicate name and missing host data, and an information message after a
 * successful connection test. Each JOptionPane call is modal and returns only after the user
 * dismisses it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The messages a trading partner editor shows.
 */
public class PartnerMessages {

    /**
     * If parent is null, JOptionPane places the dialogs over a default frame.
     */
    private final Component parent;

    public PartnerMessages(Component parent) {
        this.parent = parent;
    }

    public void showEmptyName() {
        JOptionPane.showMessageDialog(parent, "Enter the trading partner's name.", "Trading partner", JOptionPane.WARNING_MESSAGE);
    }

    public void showDuplicateName(String name) {
        JOptionPane.showMessageDialog(parent, "A trading partner named " + name + " already exists.", "Trading partner", JOptionPane.WARNING_MESSAGE);
    }

    public void showMissingCertificate() {
        JOptionPane.showMessageDialog(parent, "Enter the trading partner's host.", "Trading partner", JOptionPane.WARNING_MESSAGE);
    }

    public void showMissingHost() {
        JOptionPane.showMessageDialog(parent, "Enter the trading partner's host and port.", "Trading partner", JOptionPane.WARNING_MESSAGE);
    }

    public void showTestResult() {
        JOptionPane.showMessageDialog(parent, "The connection to the trading partner succeeded.", "Trading partner", JOptionPane.INFORMATION_MESSAGE);
    }
}
