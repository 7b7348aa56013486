/*
 * Checked exception, with no message, thrown when a new username already exists.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

class DuplicateUsernameException extends Exception {

    DuplicateUsernameException() {
    }

}
