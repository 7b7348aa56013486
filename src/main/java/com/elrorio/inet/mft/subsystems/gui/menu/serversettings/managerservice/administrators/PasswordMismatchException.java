/*
 * Checked exception, with no message, thrown when the password and its confirmation differ.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

class PasswordMismatchException extends Exception {

    PasswordMismatchException() {
    }

}
