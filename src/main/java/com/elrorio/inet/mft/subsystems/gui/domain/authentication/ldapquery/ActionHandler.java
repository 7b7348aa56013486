/*
 * Actions the LDAP query form requests from its controller.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

public interface ActionHandler {

	void testConnection();

	void saveDescriptor();

	void refresh();

	void openQueryDialog();
}
