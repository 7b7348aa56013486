/*
 * Runs a modal import form in a loop until a key ring has been read or the user cancels. Each show
 * call clears the shared fields, builds the form and, on OK, reads the whole file into memory
 * once. It tries that data first as a public key ring, then as a secret key ring. Every return
 * path calls exactly one listener method: onPublicKeyRing, onSecretKeyRing or onCancel. A read
 * failure or an unreadable key shows an error and puts the same form up again, with the entered
 * values kept.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * Reads a PGP public key ring, or a secret key ring under its password, from a file (armored or binary); a secret key
 * ring is kept under the empty passphrase the server reads it with.
 */
public class PgpKeyImportDialog {

    private final Component parent;
    /**
     * The fields live as long as the dialog and are reused by every show call.
     */
    private final JTextField pathField = new JTextField(28);
    private final JPasswordField passwordField = new JPasswordField(28);
    /**
     * Kept as a field so the chooser keeps its current directory from one browse to the next.
     */
    private final JFileChooser chooser = new JFileChooser();

    public PgpKeyImportDialog(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        clipboard.install(pathField);
    }

    public void show(PgpKeyListener listener) {
        // Clearing is needed because the fields are shared, so the last import's path and password
        // would otherwise reappear.
        pathField.setText("");
        passwordField.setText("");
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
                    pathField.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        // A grid of 2 rows by 3 columns with 6 px gaps; the blank label added last fills the sixth
        // cell.
        JPanel panel = new JPanel(new GridLayout(2, 3, 6, 6));
        panel.add(new JLabel("Key ring file:"));
        panel.add(pathField);
        panel.add(browseButton);
        panel.add(new JLabel("Password (secret key ring):"));
        panel.add(passwordField);
        panel.add(new JLabel());
        while (true) {
            // Any answer but OK, including closing the window, counts as a cancel.
            if (JOptionPane.showConfirmDialog(parent, panel, "Import PGP Key", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                listener.onCancel(this);
                return;
            }
            byte[] data;
            try {
                // The bytes are read once and handed to each reader in a fresh
                // ByteArrayInputStream, because a stream cannot be read twice.
                data = Files.readAllBytes(Paths.get(pathField.getText().trim()));
            } catch (IOException e) {
                error("The file could not be read: " + e);
                continue;
            }
            try {
                // An IOException here means the data is not a public key ring, and control falls
                // through to the secret-key attempt.
                PgpKeyEntry entry = new PgpPublicKeyReader().read(new ByteArrayInputStream(data));
                listener.onPublicKeyRing(this, entry.getInfo(), (PGPPublicKeyRing) entry.getKeyRing());
                return;
            } catch (IOException notPublic) {
                // a secret key ring, then
            }
            try {
                // The entered password unlocks the ring, and the empty char array is the
                // passphrase it is kept under afterwards.
                PgpKeyEntry entry = new PgpSecretKeyReader(passwordField.getPassword(), new char[0])
                        .read(new ByteArrayInputStream(data));
                listener.onSecretKeyRing(this, entry.getInfo(), (PGPSecretKeyRing) entry.getKeyRing());
                return;
            } catch (IOException e) {
                // One message covers both failures, since the reader's IOException does not tell
                // them apart here; the loop then shows the form again.
                error("The file holds no PGP key ring, or the password of its secret key ring is wrong.");
            }
        }
    }

    private void error(String message) {
        JOptionPane.showMessageDialog(parent, message, "Import PGP Key", JOptionPane.ERROR_MESSAGE);
    }
}
