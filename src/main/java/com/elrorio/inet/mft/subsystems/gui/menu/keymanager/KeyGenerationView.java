/*
 * Receives a KeyPairWizard's finished key pair with its alias, or notice that the wizard closed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public interface KeyGenerationView {

    void onKeyPairReady(KeyPairWizard wizard, String alias, KeyPairRecord keyPair);

    void onClosed(KeyPairWizard wizard);
}
