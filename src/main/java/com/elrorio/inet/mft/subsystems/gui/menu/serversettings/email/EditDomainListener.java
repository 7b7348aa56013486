/*
 * Receives the outcome of editing a domain: updated or cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EditDomainListener {

    void updateDomain(DomainConnectionSettings panel);

    void cancelEditDomain(DomainConnectionSettings panel);
}
