package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * Thrown during editor validation when the host field is empty.
 */
class EmptyHostException extends Exception {

    private EmptyHostException() {
    }

    // callers pass null; the token only opens the private constructor to them
    EmptyHostException(ValidationToken token) {
        this();
    }

}
