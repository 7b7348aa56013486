/*
 * Drives the new-key-pair wizard through its dialog and checks the generated key pair and
 * certificate. The wizard is started on the event thread, and its listener hands the alias and the
 * KeyPairRecord to the test thread through a one-slot queue. The dialog fields are filled and OK
 * is clicked on the event thread. The test thread then checks the alias, the RSA algorithm, the
 * self-signature and a 30-day validity, and that the dialog has closed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairRecord;

import org.junit.Test;

import java.awt.Toolkit;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class KeyPairWizardTest {

    @Test
    public void generatesAKeyPairWithItsSelfSignedCertificate() throws Exception {
        // Capacity one is enough because the wizard reports a single key pair; the queue carries
        // it from the event thread to the test thread.
        final BlockingQueue<Object[]> ready = new ArrayBlockingQueue<Object[]>(1);
        final KeyPairWizard wizard = KeyPairWizard.create(null,
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        // start is called on the event thread, and the dialog is then looked up by title from the
        // test thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                wizard.start(new KeyGenerationView() {
                    public void onKeyPairReady(KeyPairWizard source, String alias, KeyPairRecord keyPair) {
                        ready.add(new Object[]{alias, keyPair});
                    }

                    public void onClosed(KeyPairWizard source) {
                    }
                }, Arrays.asList("web"));
            }
        });
        final JDialog dialog = ServerRule.waitFor("New Key Pair");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Fields are picked by their order in the dialog: text field 0 is the alias,
                // password field 0 the password, text field 2 the key size and text field 3 the
                // validity in days, as the later asserts show.
                ServerRule.find(dialog, JTextField.class, null, 0).setText("ftp");
                ServerRule.find(dialog, JPasswordField.class, null, 0).setText("pw");
                ServerRule.find(dialog, JTextField.class, null, 2).setText("1024");
                ServerRule.find(dialog, JTextField.class, null, 3).setText("30");
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        // Key generation can take a while, so the test waits up to 60 seconds for the listener's
        // callback.
        Object[] result = ready.poll(60, TimeUnit.SECONDS);
        assertEquals("ftp", result[0]);
        KeyPairRecord keyPair = (KeyPairRecord) result[1];
        X509Certificate certificate = (X509Certificate) keyPair.getCertificates()[0];
        // Verifying the certificate with the pair's own public key shows that it is self-signed;
        // verify throws if the signature does not match.
        certificate.verify(keyPair.getPublic());
        assertEquals("RSA", keyPair.getPrivate().getAlgorithm());
        // 86400000 ms is one day, so 30 days gives 2592000000 / 86400000 = 30; integer division
        // drops any part-day remainder.
        long days = (certificate.getNotAfter().getTime() - certificate.getNotBefore().getTime()) / 86400000L;
        assertEquals(30, days);
        assertFalse(dialog.isShowing());
    }
}
