/*
 * Generates a key pair and a certificate for it on a SwingWorker thread, with this host's name as
 * the only name part. It reports back on the event thread through a KeyRecordListener:
 * onKeyPairCreated on success, or an error box followed by onServiceReady on failure.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyMaterialGenerator;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Window;
import java.net.InetAddress;
import java.security.KeyPair;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Generates a key pair with its certificate, self-signed for this host, away from the event thread.
 */
public class KeyPairService {

    private final Window parent;

    public static KeyPairService create(Window parent) {
        return new KeyPairService(parent);
    }

    public KeyPairService(Window parent) {
        this.parent = parent;
    }

    public void generate(final KeyRecordListener listener, String password, final String keyType, final int keySize, final int validity) {
        new SwingWorker<KeyPairRecord, Void>() {
            protected KeyPairRecord doInBackground() throws Exception {
                KeyPair keyPair = KeyMaterialGenerator.generateKeyPair(keyType, keySize);
                // The host name is looked up on the worker thread. If it cannot be resolved,
                // getLocalHost throws UnknownHostException and the failure path in done runs. The
                // organizational unit, organization, city, state and country are all passed as
                // null.
                return new KeyPairRecord(keyPair, KeyMaterialGenerator.generateCertificate(keyPair, validity,
                        InetAddress.getLocalHost().getHostName(), null, null, null, null, null));
            }

            protected void done() {
                try {
                    listener.onKeyPairCreated(KeyPairService.this, get());
                } catch (Exception e) {
                    // getCause unwraps the ExecutionException from get() so the message shows the
                    // original error.
                    JOptionPane.showMessageDialog(parent, "The key pair could not be generated: " + e.getCause(), "New Key Pair",
                            JOptionPane.ERROR_MESSAGE);
                    listener.onServiceReady(KeyPairService.this);
                }
            }
        }.execute();
    }
}
