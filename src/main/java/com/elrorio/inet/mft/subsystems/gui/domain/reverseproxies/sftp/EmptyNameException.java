package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * Thrown during list validation when the name field is empty.
 */
class EmptyNameException extends Exception {

    private EmptyNameException() {
    }

    // callers pass null; the source only opens the private constructor to them
    EmptyNameException(ValidationSource source) {
        this();
    }

}
