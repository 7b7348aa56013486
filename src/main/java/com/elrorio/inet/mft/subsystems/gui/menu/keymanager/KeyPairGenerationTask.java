/*
 * Runs key pair and certificate generation on a SwingWorker thread and reports the outcome on the
 * event thread. On success a KeyPairRecord goes to onKeyPairGenerated. On failure an error box is
 * shown and then onGenerationFailed is called.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyMaterialGenerator;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Window;
import java.security.KeyPair;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Generates a key pair with its certificate, self-signed for the given name, away from the event thread.
 */
public class KeyPairGenerationTask {

    private final Window parent;

    public static KeyPairGenerationTask create(Window parent) {
        return new KeyPairGenerationTask(parent);
    }

    public KeyPairGenerationTask(Window parent) {
        this.parent = parent;
    }

    public void generate(final KeyPairGenerationListener listener, final String keyType, final int keySize,
                         final String commonName, final String organizationalUnit, final String organization,
                         final String city, final String state, final String country, final int validityDays) {
        new SwingWorker<KeyPairRecord, Void>() {
            // Runs off the event thread. Any exception thrown here surfaces from get() in done.
            protected KeyPairRecord doInBackground() throws Exception {
                KeyPair keyPair = KeyMaterialGenerator.generateKeyPair(keyType, keySize);
                return new KeyPairRecord(keyPair, KeyMaterialGenerator.generateCertificate(keyPair, validityDays,
                        commonName, organizationalUnit, organization, city, state, country));
            }

            // done runs on the event thread, so the listener and JOptionPane are called there.
            // get() does not block, because the background work has already finished.
            protected void done() {
                try {
                    listener.onKeyPairGenerated(KeyPairGenerationTask.this, get());
                } catch (Exception e) {
                    // get() wraps a background failure in ExecutionException, so getCause gives
                    // the original error for the message.
                    JOptionPane.showMessageDialog(parent, "The key pair could not be generated: " + e.getCause(), "New Key Pair",
                            JOptionPane.ERROR_MESSAGE);
                    listener.onGenerationFailed(KeyPairGenerationTask.this);
                }
            }
        }.execute();
    }
}
