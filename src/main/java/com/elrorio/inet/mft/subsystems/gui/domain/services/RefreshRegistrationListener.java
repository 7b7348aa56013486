/*
 * Turns any AWT action into a call to refreshRegistration on the presenter it was given, ignoring
 * the event's details.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshRegistrationListener implements ActionListener {

    final HttpConfigurationPresenter domainView;

    RefreshRegistrationListener(HttpConfigurationPresenter domainView) {
        this.domainView = domainView;
    }

    public void actionPerformed(ActionEvent e) {
        domainView.refreshRegistration();
    }
}
