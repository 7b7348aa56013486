/*
 * Builds a credentials dialog with a user name field, a password field and OK and Cancel buttons,
 * owned by the parent's window. show records the listener and displays the dialog. confirm hides
 * the dialog and reports acceptance, while close reports a cancel only if the dialog is still
 * visible. Both read the listener field when they run, so show must have been called first.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Asks for the user name and password that a test of a reverse proxy signs in with.
 */
public class CredentialsPanel {

    private final JDialog dialog;
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    private CredentialsListener listener;

    public CredentialsPanel(Component parent, ClipboardContextMenu clipboard) {
        // A null parent gives a dialog with no owner. Otherwise the parent's window becomes the
        // owner, and show later centres the dialog on it.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Credentials");
        // Closing from the title bar does not hide the dialog by itself. The window listener added
        // next decides what happens.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new CredentialsCloseListener(this));
        // Only the user name field gets the clipboard menu; the password field does not.
        clipboard.install(usernameField);
        // Zero rows with two columns lets the grid add one row for each label and field pair.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("User:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ConfirmActionListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CredentialsApplyListener(this));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void clear() {
        usernameField.setText("");
        passwordField.setText("");
    }

    public void show(CredentialsListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    public String getUsername() {
        return usernameField.getText();
    }

    public String getPassword() {
        // Builds a new String from the password characters on every call.
        return new String(passwordField.getPassword());
    }

    void confirm() {
        hide();
        listener.credentialsAccepted(this);
    }

    void close() {
        // A close that arrives after confirm has already hidden the dialog does not also report a
        // cancel.
        if (dialog.isVisible()) {
            hide();
            listener.credentialsCancelled(this);
        }
    }
}
