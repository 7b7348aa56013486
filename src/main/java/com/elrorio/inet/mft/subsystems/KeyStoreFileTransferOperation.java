/*
 * Prepares an AFTP file transfer by letting up to two key providers fill a key store, then
 * installing that store on the transfer. Each provider is handed a new KeyProviderHandler bound to
 * this operation, the primary before the secondary. keyStore and context are package-visible
 * fields. keyStore is installed only if it is non-null after both loads, and this class never
 * resets it, so a store set during an earlier call is still present on the next one.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.AftpFileTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.FileTransferOperation;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;

import java.security.KeyStore;

public class KeyStoreFileTransferOperation implements FileTransferOperation {

    final EventBus context;
    private final KeyProvider primaryKeyProvider;
    private final KeyProvider secondaryKeyProvider;
    KeyStore keyStore;

    public KeyStoreFileTransferOperation(EventBus context, KeyProvider primaryKeyProvider, KeyProvider secondaryKeyProvider) {
        Checks.notNull(context);
        this.context = context;
        this.primaryKeyProvider = primaryKeyProvider;
        this.secondaryKeyProvider = secondaryKeyProvider;
    }

    public void applyTo(FileTransfer transfer) throws FileTransferException {
        try {
            // A transfer that is not an AftpFileTransfer fails this cast, and the catch below
            // wraps the ClassCastException like any other failure.
            AftpFileTransfer aftpTransfer = (AftpFileTransfer) transfer;
            // The primary provider runs first; a null provider is skipped, so either one or both
            // may be absent.
            this.loadPrimaryKeys();
            this.loadSecondaryKeys();
            if (keyStore != null) {
                aftpTransfer.setKeyStore(keyStore);
                aftpTransfer.setKeyStorePassword("");
            }
        } catch (Exception e) {
            // Any Exception from the cast, either provider or the setters leaves as the
            // FileTransferException that wrap returns.
            throw FileTransferException.wrap(e);
        }
    }

    private void loadPrimaryKeys() throws Exception {
        if (primaryKeyProvider != null) {
            primaryKeyProvider.accept(new KeyProviderHandler(this));
        }
    }

    private void loadSecondaryKeys() throws Exception {
        if (secondaryKeyProvider != null) {
            secondaryKeyProvider.accept(new KeyProviderHandler(this));
        }
    }
}
