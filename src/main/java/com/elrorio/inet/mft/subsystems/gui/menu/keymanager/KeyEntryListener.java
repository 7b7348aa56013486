package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.KeyRecord;
import com.elrorio.util.keystore.PublicKeyRecord;

public interface KeyEntryListener {
    void onKeyPairAdded(KeyManagerPages pages, String s, KeyRecord keyrecord);

    void onKeyPairUpdated(KeyManagerPages pages, String s, KeyRecord keyrecord);

    void onPublicKeyAdded(KeyManagerPages pages, String s, PublicKeyRecord publickeyrecord);

    void onPublicKeyUpdated(KeyManagerPages pages, String s, PublicKeyRecord publickeyrecord);

    void onPagesClosed(KeyManagerPages pages);
}
