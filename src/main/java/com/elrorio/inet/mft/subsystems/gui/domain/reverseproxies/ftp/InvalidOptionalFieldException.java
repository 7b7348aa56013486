/*
 * Checked exception whose only usable constructor ignores its state argument; callers pass null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class InvalidOptionalFieldException extends Exception {

    private InvalidOptionalFieldException() {
    }

    InvalidOptionalFieldException(FtpReverseProxyState state) {
        this();
    }
}
