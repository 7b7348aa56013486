/*
 * Shows a modal information box over the given parent, saying that the test message was sent.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells that the test message went out.
 */
public class TestResultDialog {

    private final Component parent;

    public TestResultDialog(Component parent) {
        this.parent = parent;
    }

    /**
     * Blocks until the user dismisses the box.
     */
    public void showSuccess() {
        JOptionPane.showMessageDialog(parent, "The test message was sent.", "Test Message", JOptionPane.INFORMATION_MESSAGE);
    }
}
