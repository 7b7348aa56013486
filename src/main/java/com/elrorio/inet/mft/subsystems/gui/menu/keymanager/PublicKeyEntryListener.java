/*
 * Told when a KeyListPanel adds or removes a public key record under an alias.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.PublicKeyRecord;

public interface PublicKeyEntryListener {

    void onPublicKeyEntryAdded(KeyListPanel source, String alias, PublicKeyRecord record);

    void onPublicKeyEntryRemoved(KeyListPanel source, String alias, PublicKeyRecord record);
}
