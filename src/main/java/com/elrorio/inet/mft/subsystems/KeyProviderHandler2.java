/*
 * Fills the owning operation's keyStore from either a file key provider or a server key provider.
 * The file case loads a keystore from a file path and password. The server case looks up a key by
 * alias on the owner's event bus and builds a new keystore that holds only that key and its
 * certificate chain. Each call replaces owner.keyStore.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.ServerKey;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.util.keystore.KeyStores;

import java.io.File;

class KeyProviderHandler2 implements FileKeyProvider.Handler, ServerKeyProvider.Handler {

    final KeyStoreFileTransferOperation owner;
    private static final String keyStoreType = "".intern();

    private KeyProviderHandler2(KeyStoreFileTransferOperation owner) {
        this.owner = owner;
    }

    @Override
    public void handle(FileKeyProvider keyProvider) throws Exception {
        owner.keyStore = KeyStores.load(new File(keyProvider.getFile()), keyProvider.getFilePassword());
    }

    @Override
    public void handle(ServerKeyProvider serverKeyProvider) throws Exception {
        ServerKey key = owner.context.findKey(new ServerKey(serverKeyProvider.getKeyAlias()));
        owner.keyStore = KeyStores.create(keyStoreType, "", null);
        // The entry is stored under the provider's alias with an empty password.
        owner.keyStore.setKeyEntry(serverKeyProvider.getKeyAlias(), key.getPrivateKey(), new char[0], key.getCertificateChain());
    }

}
