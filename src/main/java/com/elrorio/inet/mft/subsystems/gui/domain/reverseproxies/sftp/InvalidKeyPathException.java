package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

class InvalidKeyPathException extends Exception {

    private InvalidKeyPathException() {
    }

    // callers pass null; the source only opens the private constructor to them
    InvalidKeyPathException(ValidationSource source) {
        this();
    }

}
