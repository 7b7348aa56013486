package com.elrorio.filetransfer;

/**
 * Creates the file transfer of one protocol.
 */
public interface FileTransferFactory {

    FileTransfer transferFor(FileTransferParameters parameters) throws OperationException;
}
