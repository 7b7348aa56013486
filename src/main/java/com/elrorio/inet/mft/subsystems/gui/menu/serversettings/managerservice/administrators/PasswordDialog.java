/*
 * Modal dialog that asks for a new password and its confirmation. open stores a PasswordListener
 * and blocks until close hides the dialog. OK reaches onSave, while Cancel and the close box reach
 * onCancel, each with this dialog. The listener then reads both getters, compares them and decides
 * when to close or clear.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * An administrator's new password, twice.
 */
public class PasswordDialog {

    private final JDialog dialog;
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JPasswordField confirmationField = new JPasswordField(20);
    /**
     * Set by open and called without a check from the handlers, so open must come before any
     * button press.
     */
    private PasswordListener listener;

    public PasswordDialog(Component parent, ClipboardContextMenu clipboard) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Change Password");
        dialog.setModal(true);
        // The close box alone does not hide the dialog; the window listener routes the request to
        // closeRequested.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new PasswordDialogWindowCloser(this));
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        fields.add(new JLabel("Confirm password:"));
        fields.add(confirmationField);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new PasswordDialogOkListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new PasswordDialogCancelListener(this));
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

    public void open(PasswordListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clear() {
        // Empties both fields so that a reused dialog does not show the previous entry.
        passwordField.setText("");
        confirmationField.setText("");
    }

    public void close() {
        dialog.setVisible(false);
    }

    public String getPassword() {
        // Built from the field's characters without trimming, so spaces typed at either end
        // remain.
        return new String(passwordField.getPassword());
    }

    public String getPasswordConfirmation() {
        return new String(confirmationField.getPassword());
    }

    void okPressed() {
        listener.onSave(this);
    }

    void cancelPressed() {
        listener.onCancel(this);
    }

    void closeRequested() {
        // Handled exactly like Cancel.
        listener.onCancel(this);
    }
}
