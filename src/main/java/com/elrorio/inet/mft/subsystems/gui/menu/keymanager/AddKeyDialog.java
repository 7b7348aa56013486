package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.nio.file.Files;
import java.util.Collection;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adds a host's certificate or public key from a file, under a new alias.
 */
public class AddKeyDialog {

    private final Component parent;
    private final JTextField aliasField = new JTextField(20);
    private final JFileChooser chooser = new JFileChooser();

    public static AddKeyDialog create(Component parent, ClipboardContextMenu clipboard) {
        return new AddKeyDialog(parent, clipboard);
    }

    public AddKeyDialog(Component parent, ClipboardContextMenu clipboard) {
        this.parent = parent;
        clipboard.install(aliasField);
    }

    public void show(AddKeyDialogListener listener, Collection<String> aliases) {
        aliasField.setText("");
        JPanel panel = new JPanel(new GridLayout(1, 2, 6, 6));
        panel.add(new JLabel("Alias:"));
        panel.add(aliasField);
        String alias;
        do {
            if (JOptionPane.showConfirmDialog(parent, panel, "Add Key", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                listener.onAddCancelled(this);
                return;
            }
            alias = aliasField.getText().trim();
        } while (alias.length() == 0 || aliases.contains(alias));
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            listener.onAddCancelled(this);
            return;
        }
        File file = chooser.getSelectedFile();
        try (InputStream in = new FileInputStream(file)) {
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            listener.onCertificateAdded(this, alias, certificate);
            return;
        } catch (Exception notCertificate) {
            // a public key, then
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Files.readAllBytes(file.toPath())));
            listener.onPublicKeyAdded(this, alias, key);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, file + " holds no certificate or public key.", "Add Key",
                    JOptionPane.ERROR_MESSAGE);
            listener.onAddCancelled(this);
        }
    }
}
