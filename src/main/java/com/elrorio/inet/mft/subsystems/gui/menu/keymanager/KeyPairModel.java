/*
 * Shows a modeless form for a key pair's alias, password, type, size and validity days. Help and
 * OK presses go to the listener's onHelpRequested and onSave. Cancel and window closing are handed
 * to separate listener objects given this model. open sets the listener and must come before any
 * button is pressed. After onSave, callers read the getters and use setStatus and close to report
 * back or hide the window. clear restores the defaults before reuse.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for a new key pair's alias, password, type, size and the days its certificate is valid.
 */
public class KeyPairModel {

    private final JDialog dialog;
    private final JTextField aliasField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    /**
     * Only RSA and DSA are offered, and clear selects RSA as index 0.
     */
    private final JComboBox<String> keyTypeBox = new JComboBox<String>(new String[]{"RSA", "DSA"});
    private final JTextField keySizeField = new JTextField(6);
    private final JTextField validityField = new JTextField(6);
    /**
     * A single space keeps the label one line tall while there is no status, so the packed layout
     * already has room when a message appears.
     */
    private final JLabel statusLabel = new JLabel(" ");
    private KeyPairListener listener;

    public KeyPairModel(Component parent, ClipboardContextMenu clipboard) {
        // With no parent the dialog has no owner; otherwise its owner is the window containing
        // parent, which open uses for centring.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New Key Pair");
        JButton helpButton = new JButton("Help");
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onHelpRequested(KeyPairModel.this);
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onSave(KeyPairModel.this);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelActionListener(this));
        // No default close operation is set, so JDialog's default also hides the window, in
        // addition to whatever this handler does.
        dialog.addWindowListener(new KeyPairWindowCloseHandler(this));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Alias:"));
        fields.add(aliasField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        fields.add(new JLabel("Key type:"));
        fields.add(keyTypeBox);
        fields.add(new JLabel("Key size:"));
        fields.add(keySizeField);
        fields.add(new JLabel("Validity (days):"));
        fields.add(validityField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(helpButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        // The status line sits above the buttons inside the south area, just over Help, OK and
        // Cancel.
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public Window getWindow() {
        return dialog;
    }

    /**
     * Resets every input and the status line, including the password, so a reused dialog shows no
     * earlier entry.
     */
    public void clear() {
        aliasField.setText("");
        passwordField.setText("");
        keyTypeBox.setSelectedIndex(0);
        keySizeField.setText("2048");
        validityField.setText("365");
        statusLabel.setText(" ");
    }

    /**
     * The dialog is modeless, so this returns at once. A later call replaces the listener.
     */
    public void open(KeyPairListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    void cancel() {
        listener.onReturn(this);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Passing " " clears the message while keeping the line's height, as the initial label does.
     */
    public void setStatus(String message) {
        statusLabel.setText(message);
    }

    public String getAlias() {
        return aliasField.getText();
    }

    public String getPassword() {
        // Copies the field's characters into a new String on each call.
        return new String(passwordField.getPassword());
    }

    public String getKeyType() {
        return (String) keyTypeBox.getSelectedItem();
    }

    public int getKeySize() {
        // Trims and parses, so " 1024 " gives 1024. Blank or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(keySizeField.getText().trim());
    }

    public int getValidity() {
        // Parsed like the key size, so "365" gives 365.
        return Integer.parseInt(validityField.getText().trim());
    }
}
