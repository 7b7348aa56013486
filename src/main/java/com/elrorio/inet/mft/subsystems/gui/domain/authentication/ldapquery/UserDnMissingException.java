/*
 * Checked exception lacking message and cause, built only via the ValidationToken constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class UserDnMissingException extends Exception {

    private UserDnMissingException() {
    }

    /* synthetic */ UserDnMissingException(ValidationToken validationtoken) {
        this();
    }
}
