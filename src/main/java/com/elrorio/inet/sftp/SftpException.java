package com.elrorio.inet.sftp;

import java.io.IOException;

/**
 * An SFTP request that failed: the status code the server answered with, or -1 when the session failed.
 */
public class SftpException extends IOException {

    private final int status;

    public SftpException(String message, int status) {
        super(message);
        this.status = status;
    }

    public SftpException(String message, Throwable cause) {
        super(message, cause);
        status = -1;
    }

    public int getStatus() {
        return status;
    }
}
