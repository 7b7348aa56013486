/*
 * Called with the domain the user agreed to remove.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface ConfirmationListener {

    void removeDomain(String domain);
}
