/*
 * Checked exception whose only usable constructor ignores its context argument; callers pass null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class EmptyNameException extends Exception {

    private EmptyNameException () {
    }

    EmptyNameException(FtpReverseProxyContext context) {
        this();
    }
}
