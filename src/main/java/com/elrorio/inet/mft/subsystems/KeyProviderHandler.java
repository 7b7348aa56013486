/*
 * Builds a KeyStore from a key provider and hands it to one of two operations. Each constructor
 * sets one target and leaves the other null: an FTPS operation (host) or a keystore transfer
 * operation (owner). For a file provider, the store is loaded from the provider's file with the
 * file password. For a server provider, the key is requested by alias from the target's context
 * and placed into a freshly loaded store. Either way, use then routes the store to the target that
 * is set.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.ServerKey;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.util.keystore.KeyStoreLoader;

import java.io.File;
import java.security.KeyStore;

class KeyProviderHandler implements FileKeyProvider.Handler, ServerKeyProvider.Handler {

    final FtpsKeyProviderOperation host;
    final KeyStoreFileTransferOperation owner;
    private static final String keystorePath = "PKCS12";

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    KeyProviderHandler(FtpsKeyProviderOperation host) {
        this.host = host;
        this.owner = null;
    }

    KeyProviderHandler(KeyStoreFileTransferOperation owner) {
        this.host = null;
        this.owner = owner;
    }

    /**
     * owner is tested first, and host is only dereferenced when owner is null; the constructors
     * set exactly one of the two. An owner just keeps the store, while a host's transfer receives
     * it as client certificates together with the password.
     */
    void use(KeyStore ks, String password) throws Exception {
        if (owner != null) {
            owner.keyStore = ks;
        } else {
            host.transfer.setClientCertificates(ks, password);
        }
    }

    public void handle(FileKeyProvider provider) throws Exception {
        KeyStore ks = KeyStoreLoader.load(new File(provider.getFile()), provider.getFilePassword());
        use(ks, provider.getFilePassword());
    }

    public void handle(ServerKeyProvider provider) throws Exception {
        // The request goes through the context of whichever operation this handler was built for.
        ServerKey key = (owner != null ? owner.context : host.context).request(new ServerKey(provider.getKeyAlias()));
        // The constant holds a store type name, not a file path. The server key is stored under
        // its alias with an empty key password, which matches the empty password then passed to
        // use.
        KeyStore ks = KeyStoreLoader.load(keystorePath, "", null);
        ks.setKeyEntry(provider.getKeyAlias(), key.getKey(), new char[0], key.getCertificateChain());
        use(ks, "");
    }

}
