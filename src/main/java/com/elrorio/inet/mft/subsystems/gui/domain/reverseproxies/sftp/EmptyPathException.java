package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

/**
 * Thrown during editor validation when the log directory is an empty string.
 */
class EmptyPathException extends Exception {

    private EmptyPathException() {
    }

    // callers pass null; the token only opens the private constructor to them
    EmptyPathException(ValidationToken token) {
        this();
    }

}
