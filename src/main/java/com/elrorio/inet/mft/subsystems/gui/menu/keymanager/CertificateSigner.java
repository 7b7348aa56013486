/*
 * Lets the user pick a file of X.509 certificates for a key pair. The certificates go to a
 * KeyGenerationListener only when the first certificate's public key equals the pair's public key.
 * A cancelled chooser ends in onSignerReady. A read or match failure shows an error and then also
 * ends in onSignerReady.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Takes the certificates a certificate authority signed for a key pair's public key from a file.
 */
public class CertificateSigner {

    private final Component parent;

    public static CertificateSigner create(Component parent, ClipboardContextMenu clipboard) {
        return new CertificateSigner(parent);
    }

    public CertificateSigner(Component parent) {
        this.parent = parent;
    }

    public void sign(KeyGenerationListener listener, String alias, PublicKey publicKey) {
        // A new chooser on each call, so it starts in its default directory every time.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Certificates of " + alias);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            listener.onSignerReady(this);
            return;
        }
        try {
            InputStream in = new FileInputStream(chooser.getSelectedFile());
            try {
                // CertificateFactory reads every certificate in the stream, PEM or DER, in file
                // order; the first is taken as the key pair's own.
                Certificate[] certificates = CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new Certificate[0]);
                // An empty file, or a first certificate with a different key, throws into the
                // outer catch and is reported like a parse error.
                if (certificates.length == 0 || !certificates[0].getPublicKey().equals(publicKey)) {
                    throw new IllegalArgumentException("the certificate is not the key pair's");
                }
                listener.onCertificatesSigned(this, alias, certificates);
            } finally {
                // The stream is closed even when onCertificatesSigned throws; that exception is
                // then also caught below and reported as a read failure.
                in.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, "The certificates could not be read: " + e.getMessage(), "New Key Pair",
                    JOptionPane.ERROR_MESSAGE);
            listener.onSignerReady(this);
        }
    }
}
