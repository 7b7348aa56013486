/*
 * Exercises two PGP dialogs end to end through Swing. The export test builds a key ring, has the
 * export dialog write it to a temporary file under a new password, and then reads the file back
 * with that password and with a wrong one. The generation test fills the new-key dialog and checks
 * the alias, the user ID and the passphrase of the resulting ring. Each controller is started on
 * the event thread, its dialog is found by title, and its listener reports back through a one-slot
 * queue that the test thread polls with a timeout.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.PgpKeyGenerator;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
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
import static org.junit.Assert.fail;

public class PgpKeyControllersTest {

    /**
     * Gives each test a fresh directory for the exported key file; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportsASecretKeyRingThatImportsUnderItsNewPasswordOnly() throws Exception {
        // Security.addProvider leaves an already registered provider in place, so running this in
        // every test does not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        final PGPSecretKeyRing keyRing = PgpKeyGenerator.forKeyType("RSA").generate(1024, "alice <alice@example.com>");
        final File file = new File(folder.getRoot(), "alice.asc");
        // The export listener puts either "exported" or "cancelled" here, so a single poll tells
        // which callback fired.
        final BlockingQueue<String> events = new ArrayBlockingQueue<String>(1);
        final PgpExportController controller = PgpExportController.create(null,
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                controller.start(new PgpExportListener() {
                    public void onExported(PgpExportController source) {
                        events.add("exported");
                    }

                    public void onCancel(PgpExportController source) {
                        events.add("cancelled");
                    }
                }, keyRing, new char[0]);
            }
        });
        final JDialog dialog = ServerRule.waitFor("Export PGP Key");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Text field 0 takes the target file path and password field 0 the password the
                // exported ring is protected with.
                ServerRule.find(dialog, JTextField.class, null, 0).setText(file.getPath());
                ServerRule.find(dialog, JPasswordField.class, null, 0).setText("n3w");
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        // A null from a timed-out poll, or "cancelled", fails this equality.
        assertEquals("exported", events.poll(30, TimeUnit.SECONDS));
        // The file must open under "n3w" and must raise IOException under "old"; reaching fail
        // means the wrong password was accepted.
        read(file, "n3w");
        try {
            read(file, "old");
            fail("read under a wrong password");
        } catch (IOException expected) {
        }
    }

    @Test
    public void generatesAPgpKeyRingUnderThePassphraseNamedWithItsComment() throws Exception {
        final BlockingQueue<Object[]> added = new ArrayBlockingQueue<Object[]>(1);
        final PgpKeyImportController controller = PgpKeyImportController.create(null,
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The view receives the new ring and its alias, "s3cret" is the passphrase for the
                // new key, and "bob" is passed as the list of existing names.
                controller.init(new KeyImportView() {
                    public void addKeyRing(PgpKeyImportController source, String alias, PGPSecretKeyRing keyRing) {
                        added.add(new Object[]{alias, keyRing});
                    }
                }, "s3cret".toCharArray(), Arrays.asList("bob"));
            }
        });
        final JDialog dialog = ServerRule.waitFor("New PGP Key");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Text fields 0, 1 and 2 hold the name, the comment and the key size; the asserts
                // below expect the alias and user ID to be the name followed by the comment in
                // parentheses.
                ServerRule.find(dialog, JTextField.class, null, 0).setText("alice");
                ServerRule.find(dialog, JTextField.class, null, 1).setText("work");
                ServerRule.find(dialog, JTextField.class, null, 2).setText("1024");
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        Object[] result = added.poll(60, TimeUnit.SECONDS);
        assertEquals("alice (work)", result[0]);
        PGPSecretKeyRing keyRing = (PGPSecretKeyRing) result[1];
        assertEquals("alice (work)", keyRing.getSecretKey().getUserIDs().next());
        // extractPrivateKey fails when the passphrase does not unlock the secret key, so
        // completing without an exception shows the ring is protected by the passphrase given to
        // init.
        keyRing.getSecretKey().extractPrivateKey(
                new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build("s3cret".toCharArray()));
    }

    /**
     * Reads the exported file with the given password and "other" as the two char arrays of
     * PgpSecretKeyReader; the finally block closes the stream even when read throws.
     */
    private static void read(File file, String password) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            new PgpSecretKeyReader(password.toCharArray(), "other".toCharArray()).read(in);
        } finally {
            in.close();
        }
    }
}
