/*
 * Answers authentication events that carry a phone verification descriptor by building and
 * starting a PhoneFactorAuthenticator around a configured PFAuth object. Attaching subscribes the
 * service to AuthenticationEvent on its environment bus. For each event, authenticate checks the
 * descriptor's exact class, has serviceFor initialize PFAuth from the license directory and
 * password, starts the authenticator and stops it again, so nothing is kept between events.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.mft.AuthenticationEvent;
import com.elrorio.inet.mft.AuthenticationEventListener;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor.PFServiceDescriptor;
import com.elrorio.inet.mft.subsystems.BaseService;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;

import java.io.File;

import net.phonefactor.pfsdk.PFAuth;

public class PhoneFactorAuthenticationService extends BaseService implements AuthenticationEventListener {

    private static final String serviceType = "".intern();

    public PhoneFactorAuthenticationService(String name, ServiceDirectory serviceDirectory) {
        super(serviceType, name, serviceDirectory);
    }

    /**
     * Returns false for another descriptor type so other listeners can take the event, and true
     * once the authenticator starts without throwing; the event's username and password are not
     * passed on here. Every exception, with no separate invalid-credentials case, is wrapped in
     * EventException.
     */
    public boolean authenticate(AuthenticationEvent evt, EventBus notifier) throws EventException {
        ServiceDescriptor d = evt.getServiceDescriptor();
        if (!supports(d))
            return false;

        Service<EventBus> s = null;
        try {
            s = serviceFor(d, new DefaultEventBus(""));
            s.start(new DefaultEventBus(""));
            return true;
        } catch (Exception e) {
            throw new EventException(evt, e);
        } finally {
            // Runs on every path; s is null if serviceFor threw, for example during PFAuth
            // initialization.
            stopQuietly(s);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor d) {
        return PFServiceDescriptor.class == d.getClass();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor d, EventBus eventBus) throws Exception {
        PFServiceDescriptor pfd = (PFServiceDescriptor) d;
        PFAuth parent = new PFAuth();
        // The license directory gets a trailing separator before initialization, normalized by
        // withTrailingSeparator.
        parent.initialize(withTrailingSeparator(pfd.getLicenseDirectory()), pfd.getPassword());
        parent.setAllowInternationalCalls(pfd.isInternationalCallsAllowed());
        return new PhoneFactorAuthenticator(parent);
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return null;
    }

    @Override
    protected void attach() {
        super.attach();
        ((EventBus)environment).subscribe(this, AuthenticationEvent.class);
    }

    @Override
    protected void detach() {
        ((EventBus)environment).unsubscribe(this, AuthenticationEvent.class);
        super.detach();
    }

    private String withTrailingSeparator(String path) {
        // With '/' as the separator, "/opt/pf" becomes "/opt/pf/" and "/opt/pf/" is returned
        // unchanged; a null path throws NullPointerException on endsWith.
        return path.endsWith(""+File.separatorChar) ? path : path + File.separatorChar;
    }
}
