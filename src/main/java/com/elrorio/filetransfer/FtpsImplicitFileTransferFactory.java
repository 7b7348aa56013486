/*
 * Creates an FtpsImplicitTransfer from the parameters' hostname, username and password, and passes
 * it to the parameters' applyTo before returning it.
 */
package com.elrorio.filetransfer;

/**
 * Factory responsible of creating implicit FTP+SSL transfers.
 */
public class FtpsImplicitFileTransferFactory implements FileTransferFactory {

    @Override
    public FileTransfer transferFor(FileTransferParameters parameters) throws OperationException {
        try {
            FtpsImplicitTransfer transfer = new FtpsImplicitTransfer(
                    parameters.getHostname(),
                    parameters.getUsername(),
                    parameters.getPassword()
            );
            parameters.applyTo(transfer);
            return transfer;
        } catch (Exception ex) {
            // Failures from the constructor or from applyTo both reach the caller as an
            // OperationException that wraps the cause.
            throw new OperationException(ex);
        }
    }
}
