/*
 * Checked exception with no message or cause; the LDAP presenter's validation throws it and its
 * catch blocks turn it into an error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

class MissingAccountNameException extends Exception {

    private MissingAccountNameException() {
        // do nothing
    }

    /**
     * The token argument is ignored; this constructor only delegates to the private one.
     */
    MissingAccountNameException(SyntheticConstructorToken token) {
        this();
    }
}
