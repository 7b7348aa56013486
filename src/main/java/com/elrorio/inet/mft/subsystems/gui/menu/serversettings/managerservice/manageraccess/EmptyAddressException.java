/*
 * Checked exception without a message, thrown by the presenter's validation when the address field
 * is an empty string.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

class EmptyAddressException extends Exception {

    private EmptyAddressException() {
    }

    /**
     * Package-visible entry point; the sentinel argument is ignored, and the presenter passes
     * null.
     */
    EmptyAddressException(ExceptionSentinel sentinel) {
        this();
    }

}
