/*
 * Loads and stores a key store of one type, optionally through a named provider, using a password
 * held as a string; failures in either direction become IOException.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

/**
 * A key store file of one type, read and written with its password.
 */
public class KeyStoreFile implements DataReader<KeyStore> {

    private final String type;
    private final String provider;
    private final String password;

    public KeyStoreFile(String type, String provider, String password) {
        this.type = type;
        this.provider = provider;
        this.password = password;
    }

    public KeyStore read(InputStream in) throws IOException {
        try {
            // A null provider uses the first registered provider supporting the type; a named
            // provider that is not installed fails.
            KeyStore store = provider != null ? KeyStore.getInstance(type, provider) : KeyStore.getInstance(type);
            store.load(in, password());
            return store;
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    public void write(KeyStore store, OutputStream out) throws IOException {
        try {
            store.store(out, password());
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    private char[] password() {
        // A null password becomes an empty array, so loading and storing use an empty password
        // rather than none; each call builds a fresh array.
        return password != null ? password.toCharArray() : new char[0];
    }
}
