/*
 * Opens key stores either from a file, with the platform detecting the store type, or from a
 * stream of a named type.
 */
package com.elrorio.util.keystore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class KeyStoreLoader {

    private KeyStoreLoader() {
    }

    public static KeyStore load(File file, String password) throws IOException, GeneralSecurityException {
        // A null password is sent as an empty one here, whereas the stream variant below passes
        // null through unchanged.
        return KeyStore.getInstance(file, password == null ? new char[0] : password.toCharArray());
    }

    public static KeyStore load(String type, String password, InputStream in) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(type);
        keyStore.load(in, password == null ? null : password.toCharArray());
        return keyStore;
    }
}
