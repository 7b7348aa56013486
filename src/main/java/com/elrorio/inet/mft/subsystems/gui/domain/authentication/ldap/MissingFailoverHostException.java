/*
 * Checked exception with no message or cause; the LDAP presenter's failover check throws it and
 * its catch blocks show an error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

class MissingFailoverHostException extends Exception {

    private MissingFailoverHostException() {
        // do nothing
    }

    /**
     * The token argument is ignored; this constructor only delegates to the private one.
     */
    MissingFailoverHostException(SyntheticConstructorToken token) {
        this();
    }
}
