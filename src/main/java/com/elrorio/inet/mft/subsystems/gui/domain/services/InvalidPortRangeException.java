/*
 * Checked exception wrapping an underlying cause, visible only within this package.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

class InvalidPortRangeException extends Exception {

    InvalidPortRangeException(Throwable cause) {
        super(cause);
    }

}
