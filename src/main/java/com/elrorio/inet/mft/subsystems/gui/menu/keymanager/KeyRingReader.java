/*
 * Creates a PGP secret key ring on a SwingWorker thread and hands it, with its alias, to a
 * KeyRingImportListener on the event thread. On failure it shows an error box and calls
 * onKeyRingFailed. The generator is chosen by algorithm name, and the ring is then re-protected
 * under the caller's passphrase before it is returned.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.PgpKeyGenerator;

import java.awt.Component;
import java.security.SecureRandom;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;

/**
 * Generates a PGP secret key ring under a passphrase away from the event thread.
 */
public class KeyRingReader {

    private final Component parent;

    public static KeyRingReader create(Component parent) {
        return new KeyRingReader(parent);
    }

    public KeyRingReader(Component parent) {
        this.parent = parent;
    }

    /**
     * passphrase is read later on the worker thread, so the caller must not clear or reuse the
     * array until a callback arrives.
     */
    public void create(final KeyRingImportListener listener, final String alias, final String algorithm, final int keySize,
                       final char[] passphrase) {
        new SwingWorker<PGPSecretKeyRing, Void>() {
            protected PGPSecretKeyRing doInBackground() throws Exception {
                // The generator is picked by the algorithm name and given the key size and the
                // alias.
                PGPSecretKeyRing keyRing = PgpKeyGenerator.forKeyType(algorithm).generate(keySize, alias);
                // Copies the ring, decrypting its secret keys with an empty-passphrase decryptor
                // and re-encrypting them with AES-256 under the caller's passphrase, using a fresh
                // SecureRandom.
                return PGPSecretKeyRing.copyWithNewPassword(keyRing,
                        new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(new char[0]),
                        new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setSecureRandom(new SecureRandom()).build(passphrase));
            }

            protected void done() {
                try {
                    listener.onKeyRingImported(KeyRingReader.this, alias, get());
                } catch (Exception e) {
                    // getCause gives the error from the background step, unwrapped from
                    // ExecutionException.
                    JOptionPane.showMessageDialog(parent, "The key could not be generated: " + e.getCause(), "New PGP Key",
                            JOptionPane.ERROR_MESSAGE);
                    listener.onKeyRingFailed(KeyRingReader.this);
                }
            }
        }.execute();
    }
}
