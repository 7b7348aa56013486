/*
 * Checked exception with a message, visible only within this package.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

class As2NotSupportedException extends Exception {

    As2NotSupportedException(String message) {
        super(message);
    }
}
