/*
 * Checked exception without a message, thrown by the presenter's validation when an entered
 * address matches one already in the rule list.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

class DuplicateAddressException extends Exception {

    private DuplicateAddressException() {
    }

    /**
     * Package-visible entry point; the sentinel argument is ignored, and the presenter passes
     * null.
     */
    DuplicateAddressException(ExceptionSentinel sentinel) {
        this();
    }

}
