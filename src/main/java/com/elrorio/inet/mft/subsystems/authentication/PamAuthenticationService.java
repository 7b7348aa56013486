/*
 * Answers authentication events that carry a PAM descriptor by checking the user's credentials
 * through the host's PAM stack. Attaching subscribes the service to AuthenticationEvent on its
 * environment bus. For each event, authenticate checks the descriptor's exact class, builds a
 * PamAuthenticator through serviceFor around a new Pam object, starts it, checks the credentials
 * and stops it, so no state is shared between events.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.mft.AuthenticationEvent;
import com.elrorio.inet.mft.AuthenticationEventListener;
import com.elrorio.inet.mft.AuthenticationFailedException;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.pam.PamAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.BaseService;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;
import com.elrorio.util.EventException;

import net.sf.jpam.Pam;

public class PamAuthenticationService extends BaseService implements AuthenticationEventListener {

    private static final String serviceType = "".intern();

    public PamAuthenticationService(String name, ServiceDirectory serviceDirectory) {
        super(serviceType, name, serviceDirectory);
    }

    /**
     * Returns false for a descriptor of another type, leaving the event to other listeners, and
     * true once the credentials pass. Rejected credentials become AuthenticationFailedException
     * carrying the event, and any other exception, including one from building the Pam object, is
     * wrapped in EventException.
     */
    public boolean authenticate(AuthenticationEvent evt, EventBus notifier) throws EventException {
        ServiceDescriptor d = evt.getServiceDescriptor();
        if (!supports(d))
            return false;

        PamAuthenticator s = null;
        try {
            s = (PamAuthenticator) serviceFor(d, new DefaultEventBus(""));
            s.start(new DefaultEventBus(""));
            s.authenticate(new Credentials(evt.getUsername(), evt.getPassword(), evt.getRemoteAddress(), ""));
            return true;
        } catch (InvalidCredentialsException e) {
            // rethrow with event-specific info
            throw new AuthenticationFailedException(evt, e);
        } catch (Exception e) {
            throw new EventException(evt, e);
        } finally {
            // Always runs; s is still null if serviceFor threw.
            stopQuietly(s);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor d) {
        // Exact class comparison, so subclasses of the descriptor are not accepted.
        return PamAuthenticationServiceDescriptor.class == d.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return null;
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor d, EventBus eventBus) throws Exception {
        PamAuthenticationServiceDescriptor pd = (PamAuthenticationServiceDescriptor) d;
        // A new Pam object is made for each authenticator, so each event gets its own.
        Pam pam = new Pam();
        return new PamAuthenticator(pam, pd.getAccountTemplate());
    }

    @Override
    protected void attach() {
        // Subscribes after the base attach; detach unsubscribes before the base detach, the
        // reverse order.
        super.attach();
        ((EventBus)environment).subscribe(this, AuthenticationEvent.class);
    }

    @Override
    protected void detach() {
        ((EventBus)environment).unsubscribe(this, AuthenticationEvent.class);
        super.detach();
    }
}
