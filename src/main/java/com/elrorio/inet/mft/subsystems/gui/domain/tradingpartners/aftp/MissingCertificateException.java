/*
 * Thrown when the settings hold no host keys at validation time.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

class MissingCertificateException extends Exception {

    MissingCertificateException() {
    }
}
