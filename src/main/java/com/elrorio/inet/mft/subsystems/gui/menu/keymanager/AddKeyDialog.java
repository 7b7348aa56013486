/*
 * Collects an alias and a key file for a new host key, then hands the parsed key to an
 * AddKeyDialogListener. show first loops on a modal alias prompt until the trimmed alias is
 * non-empty and absent from the given collection. It then opens a file chooser and parses the file
 * with KeyManagementResource.readPublicKey. Cancelling either step, or a file that fails to parse,
 * is reported as onAddCancelled; otherwise the key goes to onCertificateAdded or onPublicKeyAdded.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.management.web.rest.keys.KeyManagementResource;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adds a host's certificate or public key (X.509, PEM, OpenSSH, RFC 4716) from a file, under a new alias.
 */
public class AddKeyDialog {

    private final Component parent;
    private final JTextField aliasField = new JTextField(20);
    /**
     * Kept as a field, so each show call opens in the directory the last selection left it in.
     */
    private final JFileChooser chooser = new JFileChooser();

    public static AddKeyDialog create(Component parent, ClipboardContextMenu clipboard) {
        return new AddKeyDialog(parent, clipboard);
    }

    public AddKeyDialog(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        clipboard.install(aliasField);
    }

    public void show(AddKeyDialogListener listener, Collection<String> aliases) {
        // The field is reused across calls, so the last alias is wiped before the prompt appears.
        aliasField.setText("");
        JPanel panel = new JPanel(new GridLayout(1, 2, 6, 6));
        panel.add(new JLabel("Alias:"));
        panel.add(aliasField);
        String alias;
        while (true) {
            if (JOptionPane.showConfirmDialog(parent, panel, "Add Key", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                listener.onAddCancelled(this);
                return;
            }
            alias = aliasField.getText().trim();
            // The duplicate check is an exact Collection.contains match on the trimmed text:
            // typing "host1 " with host1 already present is rejected.
            if (alias.length() > 0 && !aliases.contains(alias)) {
                break;
            }
            // The same panel is shown again after the error, so the typed text stays for
            // correction.
            JOptionPane.showMessageDialog(parent, alias.length() == 0 ? "Enter the key's alias."
                    : "The key " + alias + " exists.", "Add Key", JOptionPane.ERROR_MESSAGE);
        }
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            listener.onAddCancelled(this);
            return;
        }
        File file = chooser.getSelectedFile();
        Object key;
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            // Any exception from opening or parsing is caught below and reported as a file holding
            // no key.
            key = KeyManagementResource.readPublicKey(in);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, file + " holds no certificate or public key.", "Add Key",
                    JOptionPane.ERROR_MESSAGE);
            listener.onAddCancelled(this);
            return;
        }
        // Anything that is not a Certificate is cast to PublicKey.
        if (key instanceof Certificate) {
            listener.onCertificateAdded(this, alias, (Certificate) key);
        } else {
            listener.onPublicKeyAdded(this, alias, (PublicKey) key);
        }
    }
}
