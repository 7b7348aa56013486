/*
 * IOException raised for SSH script errors, such as a dropped session, with an optional underlying
 * cause.
 */
package com.elrorio.inet.ssh;

import java.io.IOException;

public class SshException extends IOException {

    public SshException(String message) {
        super(message);
    }

    public SshException(String message, Throwable cause) {
        super(message, cause);
    }
}
