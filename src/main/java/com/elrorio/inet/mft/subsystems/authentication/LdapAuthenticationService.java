/*
 * Answers authentication events that carry a search-and-bind directory descriptor by building,
 * starting, using and stopping one LdapAuthenticator per event. Attaching subscribes the service
 * to AuthenticationEvent on its environment bus, and authenticate then checks the descriptor's
 * exact class before doing any work. serviceFor maps the descriptor onto the authenticator,
 * including bind and search identities, base DN, filter and hasher, while buildServerAddress joins
 * the primary and failover hosts into one space-separated string. No authenticator outlives a
 * single event.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.mft.AuthenticationEvent;
import com.elrorio.inet.mft.AuthenticationEventListener;
import com.elrorio.inet.mft.AuthenticationFailedException;
import com.elrorio.inet.mft.LdapFailoverServerParameters;
import com.elrorio.inet.mft.management.descriptors.LDAPAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.BaseService;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.util.DefaultEventBus;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;
import com.elrorio.util.EventException;

public class LdapAuthenticationService extends BaseService implements AuthenticationEventListener {

    private static final String serviceType = "".intern();

    public LdapAuthenticationService(String name, ServiceDirectory serviceDirectory) {
        super(serviceType, name, serviceDirectory);
    }

    /**
     * Returns false for a foreign descriptor so other listeners can take the event; true once the
     * credentials pass. Rejected credentials surface as AuthenticationFailedException with the
     * event attached, and every other exception is wrapped in EventException.
     */
    public boolean authenticate(AuthenticationEvent evt, EventBus notifier) throws EventException {
        ServiceDescriptor d = evt.getServiceDescriptor();
        if (!supports(d))
            return false;

        LdapAuthenticator s = null;
        try {
            s = (LdapAuthenticator) serviceFor(d, new DefaultEventBus(""));
            s.start(new DefaultEventBus(""));
            s.authenticate(new Credentials(evt.getUsername(), evt.getPassword(), evt.getRemoteAddress(), ""));
            return true;
        } catch (InvalidCredentialsException e) {
            // rethrow with event-specific info
            throw new AuthenticationFailedException(evt, e);
        } catch (Exception e) {
            throw new EventException(evt, e);
        } finally {
            // Always runs; s is null here if serviceFor failed, so there may be nothing to stop.
            stopQuietly(s);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor d) {
        // Exact class match, so subclasses of this descriptor are refused.
        return LDAPAuthenticationServiceDescriptor.class == d.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return null;
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor d, EventBus eventBus) throws Exception {
        LDAPAuthenticationServiceDescriptor cd = (LDAPAuthenticationServiceDescriptor) d;
        String server = buildServerAddress(cd);
        // The order of these arguments must match the LdapAuthenticator constructor, since most
        // are the same type and a swap would still compile.
        return new LdapAuthenticator(
                server,
                cd.getConnectionTimeoutMillis(),
                cd.getUseSsl(),
                cd.getUserDN(),
                cd.getSearchUserDN() != null ? cd.getSearchUserDN() : cd.getUserDN(),
                cd.getPassword(),
                cd.getBaseDN(),
                cd.getFilter(),
                cd.getAccountTemplate(),
                cd.getEmptyPasswordAllowed(),
                cd.getHasher()
        );
    }

    @Override
    protected void attach() {
        // Subscription comes after the base attach, and detach undoes it before the base detach,
        // in reverse order.
        super.attach();
        ((EventBus)environment).subscribe(this, AuthenticationEvent.class);
    }

    @Override
    protected void detach() {
        ((EventBus)environment).unsubscribe(this, AuthenticationEvent.class);
        super.detach();
    }

    private static final String hostPortFormat = "%s:%d".intern();

    /**
     * Example: host dir1 port 389 with failovers dir2 port 389 and dir3 port 636 gives "dir1:389
     * dir2:389 dir3:636"; with no failovers only "dir1:389" is returned.
     */
    private String buildServerAddress(LDAPAuthenticationServiceDescriptor cd) {
        StringBuilder sb = new StringBuilder(
                String.format(hostPortFormat, cd.getHost(), cd.getPort())
        );
        LdapFailoverServerParameters[] failoverServers = cd.getFailoverServers();
        for (LdapFailoverServerParameters fs : failoverServers) {
            sb.append(' ');
            sb.append(
                    String.format(hostPortFormat, fs.getHost(), fs.getPort())
            );
        }
        return sb.toString();
    }
}
