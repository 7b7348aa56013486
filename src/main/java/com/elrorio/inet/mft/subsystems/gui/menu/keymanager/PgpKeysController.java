package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JDialog;

public class PgpKeysController {

    private final PgpKeysPanel panel;
    private PgpKeystore pgpKeys;

    public static PgpKeysController create(JDialog dialog, ClipboardContextMenu clipboard, PgpKeysPanel panel) {
        return new PgpKeysController(panel);
    }

    public PgpKeysController(PgpKeysPanel panel) {
        this.panel = panel;
    }

    public void load(Keys keys) {
        pgpKeys = new PgpKeystore(keys.getPgpKeys().getPublicKeys(), keys.getPgpKeys().getSecretKeys());
        panel.clear();
        for (String alias : pgpKeys.getSecretAliases()) {
            panel.addKey(alias, "Secret key ring");
        }
        for (String alias : pgpKeys.getPublicAliases()) {
            panel.addKey(alias, "Public key ring");
        }
    }

    public PgpKeystore getPgpKeys() {
        return pgpKeys;
    }
}
