/*
 * Shows a small dialog with one button that asks the registered EditorListener to refresh, and
 * reports closing the window as a cancel. Window events reach close and the button reaches
 * handleAction through separate listener classes, which call back into this object. listen must be
 * called before the user can act, since both callbacks use the listener directly.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Starts loading the accounts of a domain to choose from.
 */
public class LocaleContext {

    final JDialog dialog;
    final JButton loadButton = new JButton("Load accounts");
    private EditorListener listener;

    public LocaleContext(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Accounts");
        // The window does not hide itself on close; hiding is left to the listener's onCancelled,
        // which can call hide.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new LocaleContextCloseListener(this));
        loadButton.addActionListener(new UsersActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(loadButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel("Load the domain's accounts"), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public Component getComponent() {
        return dialog;
    }

    public void listen(EditorListener listener) {
        this.listener = listener;
    }

    public String[] getSelection() {
        return new String[0];
    }

    public void show() {
        dialog.pack();
        // Centers over the owner window, or on the screen when the dialog has no owner.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    void handleAction() {
        listener.onRefresh(this);
    }

    void close() {
        listener.onCancelled(this);
    }
}
