package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairMap;

import javax.swing.JDialog;

public class ServerKeysController {

    private final ServerKeysPanel panel;
    private KeyPairMap keyPairs;

    public static ServerKeysController create(JDialog dialog, ClipboardContextMenu clipboard, ServerKeysPanel panel) {
        return new ServerKeysController(panel);
    }

    public ServerKeysController(ServerKeysPanel panel) {
        this.panel = panel;
    }

    public void load(ManagementService service, Keys keys) {
        keyPairs = new KeyPairMap(keys.getServerKeyPairs());
        panel.clear();
        for (String alias : keyPairs.getAliases()) {
            panel.addKey(alias, keyPairs.get(alias).getPublic().getAlgorithm() + " key pair");
        }
    }

    public KeyPairMap getKeyPairs() {
        return keyPairs;
    }
}
