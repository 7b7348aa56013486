/*
 * Checked exception whose only usable constructor ignores its context argument; callers pass null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class MissingHostException extends Exception {

    private MissingHostException () {
    }

    MissingHostException(FtpReverseProxyContext context) {
        this();
    }
}
