package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.junit.Rule;
import org.junit.Test;

import java.awt.Toolkit;
import java.security.KeyPairGenerator;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

public class KeyManagerCoordinatorTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheServersKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        KeyPairMap pairs = new KeyPairMap();
        pairs.set("web", new KeyPairRecord(generator.generateKeyPair()));
        PublicKeyMap hostKeys = new PublicKeyMap();
        hostKeys.set("partner", new PublicKeyRecord(generator.generateKeyPair().getPublic()));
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
        JDialog dialog = ServerRule.waitFor("Key Manager");
        JTable serverKeys = ServerRule.find(dialog, JTable.class, null, 0);
        JTable hostKeysTable = ServerRule.find(dialog, JTable.class, null, 1);
        assertEquals(1, serverKeys.getRowCount());
        assertEquals("web", serverKeys.getValueAt(0, 0));
        assertEquals("RSA key pair", serverKeys.getValueAt(0, 1));
        assertEquals(1, hostKeysTable.getRowCount());
        assertEquals("partner", hostKeysTable.getValueAt(0, 0));
        assertEquals("Public key", hostKeysTable.getValueAt(0, 1));
    }
}
