/*
 * Signals an unusable remote directory. The context argument is not kept, and no message or cause
 * is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class InvalidDirectoryException extends Exception {

    private InvalidDirectoryException () {
    }

    InvalidDirectoryException(FtpReverseProxyContext context) {
        this();
    }
}
