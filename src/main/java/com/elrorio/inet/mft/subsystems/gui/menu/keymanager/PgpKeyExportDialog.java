/*
 * Builds a modeless form with a file path, a Browse button and a password field, and sends Browse,
 * OK and Cancel presses to the listener stored by show. The listener can fill the path through
 * setPath after browsing, and reads getPath and getPassword on OK. close hides the window, and
 * clear empties both fields before reuse.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the file a PGP secret key ring is exported to and the password it is exported under.
 */
public class PgpKeyExportDialog {

    private final JDialog dialog;
    private final JTextField pathField = new JTextField(24);
    private final JPasswordField passwordField = new JPasswordField(24);
    private PgpKeyExportDialogListener listener;

    public PgpKeyExportDialog(Component parent, ClipboardContextMenu clipboard) {
        // With no parent the dialog has no owner; otherwise its owner is the window containing
        // parent, which show uses for centring.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Export PGP Key");
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onBrowse(PgpKeyExportDialog.this);
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onOk(PgpKeyExportDialog.this);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onCancel(PgpKeyExportDialog.this);
            }
        });
        // No default close operation is set, so JDialog's default also hides the window, in
        // addition to whatever this handler does.
        dialog.addWindowListener(new KeyManagerWindowCloseHandler(this));
        // Two rows of three cells. The first row holds the label, the path field and Browse; the
        // second holds the label, the password field and an empty label filling the last cell.
        JPanel fields = new JPanel(new GridLayout(2, 3, 4, 4));
        fields.add(new JLabel("File:"));
        fields.add(pathField);
        fields.add(browseButton);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        fields.add(new JLabel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public Window getWindow() {
        return dialog;
    }

    public void clear() {
        pathField.setText("");
        passwordField.setText("");
    }

    /**
     * The dialog is modeless, so this returns at once. A second call replaces the listener.
     */
    public void show(PgpKeyExportDialogListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /**
     * Reports cancellation to the listener stored by show, so show must have run first.
     */
    void cancel() {
        listener.onCancel(this);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Trimmed, so " keys.asc " gives "keys.asc".
     */
    public String getPath() {
        return pathField.getText().trim();
    }

    public void setPath(String path) {
        pathField.setText(path);
    }

    /**
     * Copies the field's characters into a new String on each call.
     */
    public String getPassword() {
        return new String(passwordField.getPassword());
    }
}
