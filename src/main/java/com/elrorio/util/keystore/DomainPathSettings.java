/*
 * Loads a key store through the given reader and returns the certificate chain of the named entry,
 * or of the first key entry when the alias is null or empty. A missing alias, a non-key entry or a
 * store with no key entry each end in IOException.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * Reads the certificate chain of a key store entry (the first key entry when no alias is given).
 */
public class DomainPathSettings implements DataReader<Certificate[]> {

    private final DataReader<KeyStore> storeReader;
    private final String alias;

    public DomainPathSettings(DataReader<KeyStore> storeReader, String alias) {
        this.storeReader = storeReader;
        this.alias = alias;
    }

    public Certificate[] read(InputStream in) throws IOException {
        KeyStore store = storeReader.read(in);
        try {
            String entry = alias;
            // The loop runs only while no alias is chosen and stops at the first key entry;
            // non-key entries reset entry to null, so aliases "ca" (certificate) then "server"
            // (key) select "server".
            for (Enumeration<String> aliases = store.aliases(); (entry == null || entry.isEmpty()) && aliases.hasMoreElements(); ) {
                String next = aliases.nextElement();
                entry = store.isKeyEntry(next) ? next : null;
            }
            Certificate[] chain = entry != null ? store.getCertificateChain(entry) : null;
            if (chain == null) {
                throw new IOException("No certificate chain");
            }
            return chain;
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }
}
