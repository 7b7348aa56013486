/*
 * Collects a user name, password and client address in a dialog whose Test and Cancel buttons
 * report to an AuthenticationObserver through attach and detach. The dialog is built and packed
 * once in the constructor, open clears the password and centers the dialog on its owner, and close
 * only hides it. The getters read the fields live, trimming user name and client address but not
 * the password. setObserver must be called before either button is pressed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

/**
 * Asks for the user name, password and client address an authentication service is tested with.
 */
public class AuthenticationDialog {

    final JDialog dialog;
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JTextField clientAddressField = new JTextField(20);
    final JButton okButton = new JButton("Test");
    final JButton cancelButton = new JButton("Cancel");
    private AuthenticationObserver observer;

    public AuthenticationDialog(Component parent, ClipboardContextMenu contextMenu) {
        // With a null parent the dialog has no owner window.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Test authentication");
        // The window's close box does nothing by itself; what closing does is left to the
        // WindowClosingHandler added below.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        contextMenu.install(usernameField);
        contextMenu.install(clientAddressField);
        JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
        fields.add(new JLabel("User name:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        fields.add(new JLabel("Client address:"));
        fields.add(clientAddressField);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(e -> observer.attach(this));
        cancelButton.addActionListener(e -> observer.detach(this));
        dialog.addWindowListener(new WindowClosingHandler(this));
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public void setObserver(AuthenticationObserver observer) {
        this.observer = observer;
    }

    public void open() {
        // Clears the password on every open so an earlier entry is not shown again, while user
        // name and client address are kept.
        passwordField.setText("");
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public String getUsername() {
        return usernameField.getText().trim();
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public String getClientAddress() {
        return clientAddressField.getText().trim();
    }
}
