/*
 * Checked exception for FTP operations, optionally wrapping a cause.
 */
package com.elrorio.inet.ftp;

public class FtpException extends Exception {

    /**
     * Set only by the two-argument constructor, which also passes it on as the standard cause;
     * otherwise it is null.
     */
    private Exception exception;

    public FtpException(String message) {
        super(message);
    }

    public FtpException(String message, Exception exception) {
        super(message, exception);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
