/*
 * Creates an FtpsTransfer from the hostname, username and password in the parameters, then runs
 * the parameters' applyTo on it before returning it.
 */
package com.elrorio.filetransfer;

/**
 * Factory responsible of creating explicit FTP+SSL transfers.
 */
public class FtpsFileTransferFactory implements FileTransferFactory {

    @Override
    public FileTransfer transferFor(FileTransferParameters parameters) throws OperationException {
        try {
            FtpsTransfer transfer = new FtpsTransfer(
                    parameters.getHostname(),
                    parameters.getUsername(),
                    parameters.getPassword()
            );
            parameters.applyTo(transfer);

            return transfer;
        } catch (Exception ex) {
            // Both checked and unchecked failures are wrapped, so callers only see
            // OperationException.
            throw new OperationException(ex);
        }
    }
}
