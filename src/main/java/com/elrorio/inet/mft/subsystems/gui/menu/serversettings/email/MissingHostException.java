/*
 * Signals that the service is enabled but no host was entered.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

class MissingHostException extends Exception {

    MissingHostException() {
    }

}
