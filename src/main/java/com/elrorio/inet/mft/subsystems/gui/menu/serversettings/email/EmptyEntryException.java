/*
 * Signals, by its type alone, that an entered domain was blank.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

class EmptyEntryException extends Exception {

    EmptyEntryException() {
    }

}
