/*
 * Modal dialog that collects a new administrator's name, user name, password, password
 * confirmation and enabled flag. open stores an AddListener and blocks until the dialog is hidden.
 * OK reaches the listener's onAdd, while Cancel or the window's close box reach onCancel, each
 * with this dialog. The listener then reads the getters, checks them and calls close, and clear
 * resets the fields for the next use.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A new administrator: name, user name, password twice, enabled.
 */
public class AddAdministratorDialog {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(20);
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JPasswordField confirmationField = new JPasswordField(20);
    private final JCheckBox enabledBox = new JCheckBox("Enabled");
    /**
     * Set by open; okPressed, cancelPressed and closeRequested call it without a null check, so
     * open must come first.
     */
    private AddListener listener;

    public AddAdministratorDialog(Component parent, ClipboardContextMenu clipboard) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Add Administrator");
        // Modal, so setVisible(true) in open returns only after close hides the dialog.
        dialog.setModal(true);
        // The close box does not hide the dialog by itself; the request goes to the window
        // listener, leaving the outcome to the AddListener.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new AddDialogWindowCloser(this));
        // The copy and paste menu goes only on the two plain text fields.
        clipboard.install(nameField);
        clipboard.install(usernameField);
        // Five rows of two cells: four label/field pairs, then a blank label so the checkbox lines
        // up under the fields.
        JPanel fields = new JPanel(new GridLayout(5, 2, 6, 6));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("User name:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        fields.add(new JLabel("Confirm password:"));
        fields.add(confirmationField);
        fields.add(new JLabel());
        fields.add(enabledBox);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new AddDialogOkListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new AddDialogCancelListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public void open(AddListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clear() {
        nameField.setText("");
        usernameField.setText("");
        passwordField.setText("");
        confirmationField.setText("");
        // A new administrator starts out enabled.
        enabledBox.setSelected(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public String getAdministratorName() {
        return nameField.getText().trim();
    }

    public String getUsername() {
        return usernameField.getText().trim();
    }

    public String getPassword() {
        // Not trimmed, unlike the name and user name, so leading or trailing spaces stay part of
        // the password.
        return new String(passwordField.getPassword());
    }

    public String getPasswordConfirmation() {
        return new String(confirmationField.getPassword());
    }

    public boolean isAdministratorEnabled() {
        return enabledBox.isSelected();
    }

    void okPressed() {
        listener.onAdd(this);
    }

    void cancelPressed() {
        listener.onCancel(this);
    }

    /**
     * A close request is handled the same way as Cancel.
     */
    void closeRequested() {
        listener.onCancel(this);
    }
}
