package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

class InvalidKeyFileException extends Exception {

    private InvalidKeyFileException () {
    }

    InvalidKeyFileException(FtpReverseProxyContext context) {
        this();
    }
}
