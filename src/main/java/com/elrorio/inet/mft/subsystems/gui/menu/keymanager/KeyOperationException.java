/*
 * Checked exception with no message; its package constructor ignores the access argument.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class KeyOperationException extends Exception {
    private KeyOperationException() {
        super();
    }

    KeyOperationException(KeyExceptionAccess access) {
        this();
    }
}
