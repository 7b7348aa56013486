/*
 * Loads a key store from a stream through the wrapped reader and extracts one private key together
 * with its certificate chain as a KeyPairRecord. The entry is chosen by the configured alias, or,
 * when that alias is empty, by the first key entry the store enumerates. The same password string
 * unlocks the key; any failure after the store is loaded is converted to an IOException.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.keystore.KeyPairRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

public class KeyStoreKeyPairReader implements DataReader<KeyPairRecord> {

    private final DataReader<KeyStore> storeReader;
    private final String alias;
    private final String password;

    public KeyStoreKeyPairReader(DataReader<KeyStore> storeReader, String alias, String password) {
        Checks.checkNotNull(storeReader);
        this.storeReader = storeReader;

        Checks.checkNotNull((Object) alias);
        this.alias = alias;

        Checks.checkNotNull((Object) password);
        this.password = password;
    }

    @Override
    public KeyPairRecord read(InputStream resource) throws IOException {
        KeyStore keyStore = storeReader.read(resource);
        try {
            // An empty alias triggers a search: with entries "cert1" (certificate only) and
            // "mykey" (key entry) enumerated in that order, findAlias skips cert1 and returns
            // "mykey".
            String storeAlias = alias.length() > 0 ? alias : findAlias(keyStore);
            PrivateKey key = (PrivateKey) keyStore.getKey(storeAlias, password.toCharArray());
            Certificate[] certificates = keyStore.getCertificateChain(storeAlias);
            // The public key is taken from the first certificate of the chain, the certificate
            // belonging to the entry itself.
            PublicKey publicKey = certificates[0].getPublicKey();
            return new KeyPairRecord(new KeyPair(publicKey, key), certificates);
        } catch (Exception ex) {
            throw IoUtils.toIOException(ex);
        }
    }

    private String findAlias(KeyStore keyStore) throws Exception {
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                return alias;
            }
        }
        return "";
    }

}
