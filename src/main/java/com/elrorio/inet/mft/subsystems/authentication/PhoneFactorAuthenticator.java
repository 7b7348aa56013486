/*
 * Wraps a PhoneFactor PFAuth client, given at construction, as a service whose start and stop do
 * nothing.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import net.phonefactor.pfsdk.PFAuth;

class PhoneFactorAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final PFAuth auth;

    PhoneFactorAuthenticator(PFAuth auth) {
        this.auth = auth;
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
