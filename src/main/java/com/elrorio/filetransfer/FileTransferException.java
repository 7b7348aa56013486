/*
 * Checked exception for failures of file transfer operations.
 */
package com.elrorio.filetransfer;

/**
 * Exception raised by file transfer operations.
 */
public class FileTransferException extends Exception {

    public FileTransferException() {
    }

    public FileTransferException(String message) {
        super(message);
    }

    public FileTransferException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileTransferException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns a FileTransferException unchanged and wraps any other exception with its message and
     * itself as cause. This prevents wrapping a FileTransferException twice.
     */
    public static FileTransferException wrap(Exception e) {
        return e instanceof FileTransferException ? (FileTransferException) e : new FileTransferException(e.getMessage(), e);
    }
}
