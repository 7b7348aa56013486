/*
 * Actions the LDAP settings view requests from its controller.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

public interface LdapAuthenticationViewListener {

    void save();

    void reload();

    void testConnection();

    void refreshVariables();
}
