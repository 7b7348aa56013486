/*
 * Type with no methods, passed to the LDAP message dialogs.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

public interface LdapAuthenticationDialogsListener {
}
