/*
 * Drives the server key pairs tab. load wraps the given server key pairs in a KeyPairMap, becomes
 * the panel's listener and fills the table. It must run before any panel event. New Key Pair
 * starts the wizard with the existing aliases. A finished pair is set under its alias, and the
 * table is rebuilt. getKeyPairs hands out the working map.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;

import java.util.Arrays;

import javax.swing.JDialog;

public class ServerKeysController implements ServerKeysPanel.Listener, KeyGenerationView {

    private final ServerKeysPanel panel;
    private final KeyPairWizard wizard;
    /**
     * Null until load is called.
     */
    private KeyPairMap keyPairs;

    public static ServerKeysController create(JDialog dialog, ClipboardContextMenu clipboard, ServerKeysPanel panel) {
        return new ServerKeysController(panel, KeyPairWizard.create(dialog, clipboard));
    }

    public ServerKeysController(ServerKeysPanel panel, KeyPairWizard wizard) {
        this.panel = panel;
        this.wizard = wizard;
    }

    public void load(ManagementService service, Keys keys) {
        keyPairs = new KeyPairMap(keys.getServerKeyPairs());
        panel.setListener(this);
        refresh();
    }

    public KeyPairMap getKeyPairs() {
        return keyPairs;
    }

    public void onNewKeyPair(ServerKeysPanel source) {
        wizard.start(this, Arrays.asList(keyPairs.getAliases()));
    }

    public void onKeyPairReady(KeyPairWizard source, String alias, KeyPairRecord keyPair) {
        // Setting the pair under its alias replaces any pair the map already holds for that alias.
        keyPairs.set(alias, keyPair);
        refresh();
    }

    public void onClosed(KeyPairWizard source) {
    }

    private void refresh() {
        panel.clear();
        for (String alias : keyPairs.getAliases()) {
            // The kind label comes from the public key's algorithm name, for example "RSA key
            // pair" for an RSA key.
            panel.addKey(alias, keyPairs.get(alias).getPublic().getAlgorithm() + " key pair");
        }
    }
}
