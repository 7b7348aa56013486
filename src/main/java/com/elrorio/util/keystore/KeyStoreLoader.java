package com.elrorio.util.keystore;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class KeyStoreLoader {

    private KeyStoreLoader() {
    }

    public static KeyStore load(File file, String password) throws IOException, GeneralSecurityException {
        return KeyStore.getInstance(file, password == null ? new char[0] : password.toCharArray());
    }
}
