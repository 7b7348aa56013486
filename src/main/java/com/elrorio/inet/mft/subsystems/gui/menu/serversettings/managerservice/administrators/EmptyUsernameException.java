/*
 * Checked exception, with no message, thrown when a new username is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

class EmptyUsernameException extends Exception {

    EmptyUsernameException() {
    }

}
