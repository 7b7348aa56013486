/*
 * Loads a key store through the wrapped reader and returns the certificate chain of the first
 * alias that is a key entry, in the order the store lists its aliases. Any failure after loading
 * is rethrown as IOException.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * The certificate chain of a key store's first key entry.
 */
public class KeyStoreCertificatesReader implements DataReader<Certificate[]> {
    private final DataReader<KeyStore> reader;
    private final String keyPassword;

    public KeyStoreCertificatesReader(DataReader<KeyStore> reader, String keyPassword) {
        this.reader = reader;
        this.keyPassword = keyPassword;
    }

    public Certificate[] read(InputStream in) throws IOException {
        KeyStore store = reader.read(in);
        try {
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (store.isKeyEntry(alias)) {
                    // The returned key is discarded. This call makes a wrong password fail here,
                    // as IOException, before any chain is returned. A null password also ends as
                    // IOException, because the resulting NullPointerException is caught. For a
                    // secret key entry the chain returned next is null.
                    store.getKey(alias, keyPassword.toCharArray());
                    return store.getCertificateChain(alias);
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        // Reached when no alias is a key entry, including when the store is empty.
        return null;
    }
}
