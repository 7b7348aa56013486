/*
 * Checked exception with no message or cause, thrown by LDAP validation and turned into an error
 * dialog by the presenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

class MissingHostException extends Exception {

    private MissingHostException() {
        // do nothing
    }

    /**
     * The token argument is ignored; construction just delegates to the private constructor.
     */
    MissingHostException(SyntheticConstructorToken token) {
        this();
    }
}
