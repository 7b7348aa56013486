/*
 * Drives the key manager dialog against the rule's server. The tests cover listing server keys,
 * generating a client key pair and a server key pair, adding a public key from a file, creating,
 * exporting and importing PGP keys. Each test opens the dialog with open(), then clicks buttons by
 * text and index and types into fields by class and index. Clicks are queued without waiting, so
 * each test then waits for the next dialog by title. Confirming the key manager with OK sends the
 * keys to the server, which the tests poll until the expected entry appears. All windows are
 * disposed after each test.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.DefaultPublicKeyCodec;
import com.elrorio.util.keystore.DomainLogSettings;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PemKeyPairFile;
import com.elrorio.util.keystore.PgpKeyGenerator;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class KeyManagerCoordinatorTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Disposes every window so dialogs left by one test cannot be found by title in the next.
     */
    @After
    public void closeWindows() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    public void listsTheServersKeys() throws Exception {
        // One RSA generator supplies both the server key pair and the host's public key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        KeyPairMap pairs = new KeyPairMap();
        pairs.set("web", new KeyPairRecord(generator.generateKeyPair()));
        PublicKeyMap hostKeys = new PublicKeyMap();
        hostKeys.set("partner", new PublicKeyRecord(generator.generateKeyPair().getPublic()));
        // The service is opened and the keys are set on the server before connect builds the
        // context the dialog uses.
        rule.service.open();
        rule.service.setKeys(new Keys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), hostKeys, pairs,
                new PgpKeystore(new HashMap<String, PGPPublicKeyRing>(), new HashMap<String, PGPSecretKeyRing>())));
        final AccountContext context = rule.connect();
        final KeyManagerCoordinator keyManager = KeyManagerCoordinator.create(rule.mainPanel.getFrame(),
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                keyManager.open(rule.service, context);
            }
        });
        // The first table in find order lists key pairs and the second lists host keys; each must
        // show exactly the one entry set above.
        JDialog dialog = ServerRule.waitFor("Key Manager");
        JTable serverKeys = ServerRule.find(dialog, JTable.class, null, 0);
        JTable hostKeysTable = ServerRule.find(dialog, JTable.class, null, 1);
        assertEquals(1, serverKeys.getRowCount());
        assertEquals("web", serverKeys.getValueAt(0, 0));
        // The second column shows the kind of key.
        assertEquals("RSA key pair", serverKeys.getValueAt(0, 1));
        assertEquals(1, hostKeysTable.getRowCount());
        assertEquals("partner", hostKeysTable.getValueAt(0, 0));
        assertEquals("Public key", hostKeysTable.getValueAt(0, 1));
    }

    @Test
    public void generatesAClientKeyPairUnderANonBlankAliasSavesItsKeyAndStoresItsCertificate() throws Exception {
        JDialog dialog = open(rule.connect());
        // Index 1 picks the second button with this text, the one used here for client key pairs;
        // index 0 is used for server key pairs in another test.
        click(dialog, "New Key Pair...", 1);
        JDialog aliasDialog = ServerRule.waitFor("New Client Key Pair");
        // Confirming the blank form first brings up a "New Key Pair" dialog that is dismissed.
        // Only then are the alias, key size and name filled and confirmed.
        click(aliasDialog, "OK", 0);
        click(ServerRule.waitFor("New Key Pair"), "OK", 0);
        type(aliasDialog, JTextField.class, 0, "bob");
        type(aliasDialog, JTextField.class, 1, "1024");
        type(aliasDialog, JTextField.class, 2, "Bob");
        click(aliasDialog, "OK", 0);
        // After generation, the key pair must be saved to a password-protected PEM file before the
        // dialog lists it.
        JDialog saveDialog = ServerRule.waitFor("Save Key Pair");
        File file = rule.newFile("bob.pem");
        type(saveDialog, JTextField.class, 0, file.getPath());
        type(saveDialog, JPasswordField.class, 0, "pw");
        click(saveDialog, "OK", 0);
        // The third table holds client keys.
        JTable clientKeys = ServerRule.find(dialog, JTable.class, null, 2);
        waitFor(clientKeys, 1);
        assertEquals("bob", clientKeys.getValueAt(0, 0));
        // OK on the key manager sends the keys to the server; the loop polls up to 100 times, 100
        // ms apart.
        click(dialog, "OK", 0);
        for (int i = 0; i < 100 && !rule.service.getKeys().getClientCertificates().contains("bob"); i++) {
            Thread.sleep(100);
        }
        InputStream in = new FileInputStream(file);
        try {
            // Reading the PEM file with the typed password yields a public key that must equal the
            // stored certificate's key, so the file and the certificate come from the same pair.
            KeyPair keyPair = new PemKeyPairFile("pw".toCharArray()).read(in);
            assertEquals(keyPair.getPublic(),
                    rule.service.getKeys().getClientCertificates().get("bob").getCertificate().getPublicKey());
        } finally {
            in.close();
        }
    }

    @Test
    public void serverAndPgpKeysTabsGenerateKeysAndExportAPgpKey() throws Exception {
        JDialog dialog = open(rule.connect());
        click(dialog, "New Key Pair...", 0);
        JDialog wizard = ServerRule.waitFor("New Key Pair");
        // In this wizard, text field 0 holds the alias and text field 2 the key size; the password
        // field takes the key's password.
        type(wizard, JTextField.class, 0, "web");
        type(wizard, JPasswordField.class, 0, "pw");
        type(wizard, JTextField.class, 2, "1024");
        click(wizard, "OK", 0);
        // The first table must list the new server key pair before the PGP step starts.
        waitFor(ServerRule.find(dialog, JTable.class, null, 0), 1);
        click(dialog, "New Key...", 0);
        JDialog pgpDialog = ServerRule.waitFor("New PGP Key");
        type(pgpDialog, JTextField.class, 0, "alice");
        type(pgpDialog, JTextField.class, 2, "1024");
        click(pgpDialog, "OK", 0);
        // The fourth table holds PGP keys; a row is selected because Export acts on the selected
        // key.
        final JTable pgpKeys = ServerRule.find(dialog, JTable.class, null, 3);
        waitFor(pgpKeys, 1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                pgpKeys.setRowSelectionInterval(0, 0);
            }
        });
        click(dialog, "Export...", 0);
        JDialog exportDialog = ServerRule.waitFor("Export PGP Key");
        File file = new File(rule.getRoot(), "alice.asc");
        type(exportDialog, JTextField.class, 0, file.getPath());
        type(exportDialog, JPasswordField.class, 0, "n3w");
        click(exportDialog, "OK", 0);
        // The export file does not exist yet, so its length stays 0 until written; the loop polls
        // up to 10 seconds.
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(file.length() > 0);
    }

    @Test
    public void addsAnOpenSshClientKeyThatEditShows() throws Exception {
        File file = rule.newFile("bob.pub");
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        OutputStream out = new FileOutputStream(file);
        try {
            // Writes the public key with a comment, producing the file that the add dialog will
            // import.
            new DefaultPublicKeyCodec("bob@example.com").write(keyPair.getPublic(), out);
        } finally {
            out.close();
        }
        JDialog dialog = open(rule.connect());
        click(dialog, "Add...", 1);
        JDialog aliasDialog = ServerRule.waitFor("Add Key");
        type(aliasDialog, JTextField.class, 0, "bob");
        click(aliasDialog, "OK", 0);
        // The "Open" dialog's file chooser is given the file and approved directly on the event
        // dispatch thread.
        chooser(ServerRule.find(ServerRule.waitFor("Open"), JFileChooser.class, null, 0), file);
        final JTable clientKeys = ServerRule.find(dialog, JTable.class, null, 2);
        waitFor(clientKeys, 1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                clientKeys.setRowSelectionInterval(0, 0);
            }
        });
        // Edit shows the selected key in a "Public Key" dialog, which is confirmed without
        // changes.
        click(dialog, "Edit...", 0);
        click(ServerRule.waitFor("Public Key"), "OK", 0);
        click(dialog, "OK", 0);
        for (int i = 0; i < 100 && !rule.service.getKeys().getClientPublicKeys().contains("bob"); i++) {
            Thread.sleep(100);
        }
        // The server must hold exactly the generated public key after the add and the edit.
        assertEquals(keyPair.getPublic(), rule.service.getKeys().getClientPublicKeys().get("bob").getKey());
    }

    @Test
    public void importsAPartnersPublicPgpKeyRingThatTheServerEncryptsFor() throws Exception {
        // Registers the BouncyCastle provider before the PGP key is generated.
        Security.addProvider(new BouncyCastleProvider());
        File file = rule.newFile("carol.gpg");
        // Only the public ring is written, so the import has no secret key to work with.
        Files.write(file.toPath(),
                DomainLogSettings.publicRingOf(PgpKeyGenerator.forKeyType("RSA").generate(1024, "carol")).getEncoded());
        JDialog dialog = open(rule.connect());
        click(dialog, "Import...", 0);
        JDialog importDialog = ServerRule.waitFor("Import PGP Key");
        type(importDialog, JTextField.class, 0, file.getPath());
        click(importDialog, "OK", 0);
        waitFor(ServerRule.find(dialog, JTable.class, null, 3), 1);
        click(dialog, "OK", 0);
        // findEncryptionKey returns null until the server holds a usable encryption key for that
        // user id.
        for (int i = 0; i < 100 && rule.service.getKeys().getPgpKeys().findEncryptionKey("carol") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(rule.service.getKeys().getPgpKeys().findEncryptionKey("carol"));
    }

    /**
     * Builds a coordinator on the main frame, queues open on the event dispatch thread, and
     * returns the dialog once it is showing.
     */
    private JDialog open(final AccountContext context) throws Exception {
        final KeyManagerCoordinator keyManager = KeyManagerCoordinator.create(rule.mainPanel.getFrame(),
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                keyManager.open(rule.service, context);
            }
        });
        return ServerRule.waitFor("Key Manager");
    }

    /**
     * Finds the button on the calling thread, then queues the click without waiting; callers wait
     * for the resulting dialog by title.
     */
    private static void click(Container container, String text, int index) {
        final JButton button = ServerRule.find(container, JButton.class, text, index);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Selects and approves the file on the event dispatch thread, as a user pressing the approve
     * button would.
     */
    private static void chooser(final JFileChooser chooser, final File file) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    /**
     * Sets the text of the field at the given index on the event dispatch thread and waits until
     * it is set.
     */
    private static void type(Container container, Class<? extends JTextField> type, int index, final String text)
            throws Exception {
        final JTextField field = ServerRule.find(container, type, null, index);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /**
     * Polls up to 300 times, 100 ms apart (about 30 seconds), for at least the given row count,
     * then asserts the exact count, so extra rows also fail.
     */
    private static void waitFor(JTable table, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && table.getRowCount() < rows; i++) {
            Thread.sleep(100);
        }
        assertEquals(rows, table.getRowCount());
    }
}
