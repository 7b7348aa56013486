/*
 * Checked exception with no message or cause, created only through the constructor taking an
 * ignored ValidationToken.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class FailoverHostMissingException extends Exception {

    private FailoverHostMissingException() {
    }

    /* synthetic */ FailoverHostMissingException(ValidationToken validationtoken) {
        this();
    }
}
