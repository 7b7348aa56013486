/*
 * Receives a new key pair with its alias from a key pair dialog, or that dialog's cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public interface KeyPairDialogListener {

    void addKeyPair(KeyPairDialog source, String alias, KeyPairRecord keyPairRecord);

    void onKeyPairDialogCancelled(KeyPairDialog source);
}
