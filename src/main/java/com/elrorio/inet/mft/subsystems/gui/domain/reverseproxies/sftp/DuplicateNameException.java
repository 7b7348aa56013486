package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * Thrown during list validation when the entered name matches an existing resource's name.
 */
class DuplicateNameException extends Exception {

    private DuplicateNameException() {
    }

    // callers pass null; the source only opens the private constructor to them
    DuplicateNameException(ValidationSource source) {
        this();
    }

}
