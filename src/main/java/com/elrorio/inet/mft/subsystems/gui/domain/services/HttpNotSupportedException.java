/*
 * Checked exception with a message, visible only within this package.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

class HttpNotSupportedException extends Exception {

    HttpNotSupportedException(String message) {
        super(message);
    }
}
