/*
 * A checked exception that carries only the message its caller gives.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

class PasswordMismatchException extends Exception {

    PasswordMismatchException(String message) {
        super(message);
    }
}
