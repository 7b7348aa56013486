/*
 * Callbacks from KeyManagerPages when a key pair record or public key record is added or updated
 * under a string, and when the pages close. Each callback passes the source pages first, so one
 * listener can serve several pages.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyRecord;

public interface KeyEntryListener {
    void onKeyPairAdded(KeyManagerPages pages, String s, KeyPairRecord keyrecord);

    void onKeyPairUpdated(KeyManagerPages pages, String s, KeyPairRecord keyrecord);

    void onPublicKeyAdded(KeyManagerPages pages, String s, PublicKeyRecord publickeyrecord);

    void onPublicKeyUpdated(KeyManagerPages pages, String s, PublicKeyRecord publickeyrecord);

    void onPagesClosed(KeyManagerPages pages);
}
