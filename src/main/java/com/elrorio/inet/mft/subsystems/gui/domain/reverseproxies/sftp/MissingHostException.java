package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * Thrown during list validation when the host field is empty.
 */
class MissingHostException extends Exception {

    private MissingHostException() {
    }

    // callers pass null; the source only opens the private constructor to them
    MissingHostException(ValidationSource source) {
        this();
    }

}
