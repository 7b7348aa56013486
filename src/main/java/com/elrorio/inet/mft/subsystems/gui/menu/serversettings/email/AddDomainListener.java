/*
 * Receives the outcome of an add-domain dialog: confirmed or cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface AddDomainListener {

    void addDomain(AddDomainDialog panel);

    void cancelAddDomain(AddDomainDialog panel);
}
