/*
 * Creates an SftpTransfer from the hostname, username and password held by the parameters, runs
 * the parameters' applyTo on it, then returns it.
 */
package com.elrorio.filetransfer;

/**
 * Factory responsible of creating SFTP transfers.
 */
public class SftpFileTransferFactory implements FileTransferFactory {

    @Override
    public FileTransfer transferFor(FileTransferParameters parameters) throws OperationException {
        try {
            SftpTransfer transfer = new SftpTransfer(
                    parameters.getHostname(),
                    parameters.getUsername(),
                    parameters.getPassword()
            );
            parameters.applyTo(transfer);

            return transfer;
        } catch (Exception ex) {
            // Catching Exception also wraps unchecked failures, so callers handle a single
            // OperationException type.
            throw new OperationException(ex);
        }
    }
}
