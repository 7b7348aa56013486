/*
 * Checked exception whose only usable constructor ignores its context argument; callers pass null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class DuplicateNameException extends Exception {

    private DuplicateNameException () {
    }

    DuplicateNameException(FtpReverseProxyContext context) {
        this();
    }
}
