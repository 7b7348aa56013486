package com.elrorio.filetransfer;

/**
 * Exception thrown when a file transfer operation has been cancelled.
 */
public class TransferOperationCancelledException extends FileTransferException {
}
