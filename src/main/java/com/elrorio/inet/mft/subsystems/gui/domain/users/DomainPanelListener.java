/*
 * Callback contract reporting whether a domain panel was accepted or rejected.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface DomainPanelListener {

    void onAccepted(DomainUsersPanel domainPanel);

    void onRejected(DomainUsersPanel domainPanel);

}
