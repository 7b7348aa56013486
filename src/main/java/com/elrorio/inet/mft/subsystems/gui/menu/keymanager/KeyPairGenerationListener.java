/*
 * Receives a generation task's finished KeyPairRecord, or notice that generating it failed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public interface KeyPairGenerationListener {

    void onKeyPairGenerated(KeyPairGenerationTask task, KeyPairRecord record);

    void onGenerationFailed(KeyPairGenerationTask task);
}
