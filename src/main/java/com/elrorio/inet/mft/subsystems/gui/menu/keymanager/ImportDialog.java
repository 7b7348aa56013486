/*
 * Writes a key pair's private key as a PEM file at a path the user chooses, with an optional
 * password, and reports the result to an ImportDialogListener. onKeyPairAdded prefills the path
 * from the home directory and the alias, then loops on a modal prompt. Cancel ends with
 * onImportDialogCancelled and a successful write ends with onDone. An IOException shows an error
 * and prompts again, keeping the fields as they were left.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PemKeyPairFile;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Saves a new client key pair's private key to a PEM file, encrypted with the password when one is given.
 */
public class ImportDialog {
    private final Component parent;
    private final JTextField pathField = new JTextField(28);
    private final JPasswordField passwordField = new JPasswordField(28);
    /**
     * Set on each onKeyPairAdded call and read back through getAlias.
     */
    private String alias;

    public static ImportDialog create(Component parent, ClipboardContextMenu clipboard) {
        return new ImportDialog(parent, clipboard);
    }

    public ImportDialog(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        clipboard.install(pathField);
    }

    public void onKeyPairAdded(ImportDialogListener listener, String alias, KeyPairRecord record) {
        this.alias = alias;
        // For example, alias server1 with home /home/ops gives /home/ops/server1.pem.
        pathField.setText(new File(System.getProperty("user.home"), alias + ".pem").getPath());
        passwordField.setText("");
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
        panel.add(new JLabel("Private key file:"));
        panel.add(pathField);
        panel.add(new JLabel("Password:"));
        panel.add(passwordField);
        while (true) {
            if (JOptionPane.showConfirmDialog(parent, panel, "Save Key Pair", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                listener.onImportDialogCancelled(this);
                return;
            }
            // The PEM text is built fully in memory first, so an encoding failure creates no file
            // on disk.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // Only IOException is caught in this loop; any other exception from the writer
                // leaves the method with no listener call.
                new KeyPairDataWriter(new PemKeyPairFile(passwordField.getPassword())).write(new KeyPairEntry(record), out);
                // The trimmed path is opened directly, so an existing file there is overwritten.
                try (OutputStream file = new FileOutputStream(pathField.getText().trim())) {
                    out.writeTo(file);
                }
                listener.onDone();
                return;
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent, "The key pair could not be saved: " + e.getMessage(),
                        "Save Key Pair", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The alias from the latest onKeyPairAdded call, or null before the first.
     */
    public String getAlias() {
        return alias;
    }
}
