package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * A checked exception with no message or cause.
 */
class InvalidPathException extends Exception {

    private InvalidPathException() {
    }

    // callers pass null; the source only opens the private constructor to them
    InvalidPathException(ValidationSource source) {
        this();
    }

}
