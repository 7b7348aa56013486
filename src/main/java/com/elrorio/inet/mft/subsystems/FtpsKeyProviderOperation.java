/*
 * Sets up an FTPS transfer from up to two optional key providers, one for files and one for the
 * server. applyTo stores the transfer in a field, then hands each provider that is not null a
 * handler bound to this operation, file provider first. The handlers reach the transfer and event
 * bus through this operation's fields, so the transfer field must be set before either provider
 * runs.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.FileTransferOperation;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;

public class FtpsKeyProviderOperation implements FileTransferOperation {

    /**
     * Package-visible so handlers bound to this operation can use it; the constructor rejects null
     * here, while either provider may be null.
     */
    final EventBus context;
    private final KeyProvider fileKeyProvider;
    private final KeyProvider serverKeyProvider;
    FtpsTransfer transfer;

    public FtpsKeyProviderOperation(EventBus context, KeyProvider fileKeyProvider, KeyProvider serverKeyProvider) {
        Checks.notNull(context);
        this.context = context;
        this.fileKeyProvider = fileKeyProvider;
        this.serverKeyProvider = serverKeyProvider;
    }

    @Override
    public void applyTo(FileTransfer transfer) throws FileTransferException {
        try {
            // A transfer that is not an FtpsTransfer fails this cast, and the ClassCastException
            // is wrapped like any other failure.
            this.transfer = (FtpsTransfer) transfer;
            this.applyFileKeyProvider();
            this.applyServerKeyProvider();
        } catch (Exception e) {
            // Every exception from the cast or the providers leaves as a FileTransferException.
            throw FileTransferException.wrap(e);
        }
    }

    private void applyFileKeyProvider() throws Exception {
        if (null != this.fileKeyProvider) {
            this.fileKeyProvider.accept(new KeyProviderHandler(this));
        }

    }

    private void applyServerKeyProvider() throws Exception {
        if (null != this.serverKeyProvider) {
            this.serverKeyProvider.accept(new FtpsServerKeyProviderHandler(this));
        }

    }

}
