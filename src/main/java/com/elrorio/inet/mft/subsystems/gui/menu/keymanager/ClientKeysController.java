package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.PublicKeyMap;

import javax.swing.JDialog;

public class ClientKeysController {

    private final ClientKeysPanel panel;
    private CertificateMap certificates;
    private PublicKeyMap publicKeys;

    public static ClientKeysController create(JDialog dialog, ClipboardContextMenu clipboard, ClientKeysPanel panel) {
        return new ClientKeysController(panel);
    }

    public ClientKeysController(ClientKeysPanel panel) {
        this.panel = panel;
    }

    public void loadKeys(Keys keys) {
        certificates = new CertificateMap(keys.getClientCertificates());
        publicKeys = new PublicKeyMap(keys.getClientPublicKeys());
        panel.clear();
        for (String alias : certificates.getAliases()) {
            panel.addKey(alias, "Certificate");
        }
        for (String alias : publicKeys.getAliases()) {
            panel.addKey(alias, "Public key");
        }
    }

    public CertificateMap getCertificateMap() {
        return certificates;
    }

    public PublicKeyMap getPublicKeyMap() {
        return publicKeys;
    }
}
