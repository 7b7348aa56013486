/*
 * Checked exception with no message or cause, constructible only with an ignored ValidationToken.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class SearchUserDnMissingException extends Exception {

    private SearchUserDnMissingException() {
    }

    /* synthetic */ SearchUserDnMissingException(ValidationToken validationtoken) {
        this();
    }
}
