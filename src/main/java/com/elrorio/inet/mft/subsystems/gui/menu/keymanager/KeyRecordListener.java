/*
 * Receives a key pair service's finished KeyPairRecord, or its notice after a failed generation.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public interface KeyRecordListener {

    void onKeyPairCreated(KeyPairService service, KeyPairRecord keyPair);

    void onServiceReady(KeyPairService service);
}
