/*
 * Checked exception with no message or cause, reachable only through the ValidationToken
 * constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class FilterMissingException extends Exception {

    private FilterMissingException() {
    }

    /* synthetic */ FilterMissingException(ValidationToken validationtoken) {
        this();
    }
}
