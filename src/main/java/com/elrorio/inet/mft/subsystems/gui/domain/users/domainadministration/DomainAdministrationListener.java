package com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration;

/**
 * Notified when the root-folder button is pressed on a presenter that has a listener.
 */
public interface DomainAdministrationListener {

    void onDomainSelected(DomainAdministrationPresenter domainModel);
}
