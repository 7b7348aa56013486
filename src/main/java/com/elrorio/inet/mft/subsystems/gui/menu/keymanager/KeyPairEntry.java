/*
 * Wraps one KeyPairRecord in a final field readable within the package.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;

public class KeyPairEntry {
    final KeyPairRecord record;

    public KeyPairEntry(KeyPairRecord record) {
        this.record = record;
    }
}
