/*
 * Builds a dialog with two password fields and OK and Cancel buttons, and routes each user action
 * to the PasswordDialogListener given to show. OK leads to onSave, while Cancel and the window's
 * close box both lead to onClose. The dialog hides only when close is called and compares nothing
 * itself, leaving that to the listener through close, reset and the two getters. The dialog is
 * modeless, so show returns at once; the listener is set there before any button can be pressed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Asks for an account's new password, twice.
 */
public class ChangePasswordDialog {

    final JDialog dialog;
    final JPasswordField password = new JPasswordField(20);
    final JPasswordField confirmation = new JPasswordField(20);
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private PasswordDialogListener listener;

    public ChangePasswordDialog(Component parent, ClipboardContextMenu contextMenu) {
        // The dialog is owned by the window that contains parent, so it stays above it; a null
        // parent gives an unowned dialog.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Password");
        // Closing the window only calls onClose; the listener decides whether to call close.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.onClose(ChangePasswordDialog.this);
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onSave(ChangePasswordDialog.this);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onClose(ChangePasswordDialog.this);
            }
        });
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Password"));
        fields.add(password);
        fields.add(new JLabel("Confirm"));
        fields.add(confirmation);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public Component getWindow() {
        return dialog;
    }

    /**
     * Clears both fields so a reopened dialog does not show the last entry.
     */
    public void reset() {
        password.setText("");
        confirmation.setText("");
    }

    /**
     * Replaces any earlier listener. It then packs before centering, so that the centering over
     * the owner uses the final size.
     */
    public void show(PasswordDialogListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Copies the field's characters into a new String on each call; comparing it with
     * getPasswordConfirmation is left to the caller.
     */
    public String getPassword() {
        return new String(password.getPassword());
    }

    public String getPasswordConfirmation() {
        return new String(confirmation.getPassword());
    }
}
