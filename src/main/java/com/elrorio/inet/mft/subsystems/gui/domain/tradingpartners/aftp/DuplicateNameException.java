/*
 * Thrown when a new partner's name equals an existing partner's name.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

class DuplicateNameException extends Exception {

    DuplicateNameException() {
    }
}
