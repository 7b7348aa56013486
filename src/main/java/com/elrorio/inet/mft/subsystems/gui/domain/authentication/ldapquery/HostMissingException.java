/*
 * Checked exception without message or cause, built only via the ValidationToken constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class HostMissingException extends Exception {

    private HostMissingException() {
    }

    /* synthetic */ HostMissingException(ValidationToken validationtoken) {
        this();
    }
}
