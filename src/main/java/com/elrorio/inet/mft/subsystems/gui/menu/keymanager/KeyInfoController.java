/*
 * Fills a KeyInfoPanel with one row for each key kind in a Keys object. Each row shows how many
 * entries of that kind it holds.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;

import javax.swing.JDialog;

public class KeyInfoController {

    private final KeyInfoPanel panel;

    public static KeyInfoController create(JDialog dialog, KeyInfoPanel panel) {
        return new KeyInfoController(panel);
    }

    public KeyInfoController(KeyInfoPanel panel) {
        this.panel = panel;
    }

    public void load(Keys keys) {
        // Cleared before the seven rows are added on each load.
        panel.clear();
        panel.addKey("Server key pairs", String.valueOf(keys.getServerKeyPairs().size()));
        panel.addKey("Host certificates", String.valueOf(keys.getHostCertificates().size()));
        panel.addKey("Host public keys", String.valueOf(keys.getHostPublicKeys().size()));
        panel.addKey("Client certificates", String.valueOf(keys.getClientCertificates().size()));
        panel.addKey("Client public keys", String.valueOf(keys.getClientPublicKeys().size()));
        // PGP counts come from alias arrays, so they use length; the other five counts use
        // collection size. For example, two secret aliases show as 2.
        panel.addKey("PGP secret key rings", String.valueOf(keys.getPgpKeys().getSecretAliases().length));
        panel.addKey("PGP public key rings", String.valueOf(keys.getPgpKeys().getPublicAliases().length));
    }
}
