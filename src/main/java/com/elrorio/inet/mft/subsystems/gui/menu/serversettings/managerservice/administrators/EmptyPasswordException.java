/*
 * Checked exception, with no message, thrown when a password is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

class EmptyPasswordException extends Exception {

    EmptyPasswordException() {
    }

}
