/*
 * Declares a cancel callback and a deactivation callback.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

public interface ConnectionListener {

	void cancel();

	void onDeactivated();
}
