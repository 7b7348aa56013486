/*
 * Produces OpenIdAuthenticator instances from OpenID descriptors, giving each one sign-in and
 * sign-out URLs, the account template, the non-SSO login flag and a single shared SsoHandler. It
 * implements no event listener and adds no subscription of its own, so authenticators are only
 * built through serviceFor.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.sso.OpenIdAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.BaseService;
import com.elrorio.inet.mft.subsystems.ServiceDirectory;
import com.elrorio.inet.SsoHandler;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;
import com.elrorio.util.Checks;

public class OpenIdAuthenticationService extends BaseService {

    private static final String serviceType = "".intern();
    private final SsoHandler ssoHandler;

    public OpenIdAuthenticationService(String name, ServiceDirectory serviceDirectory, SsoHandler ssoHandler) {
        super(serviceType, name, serviceDirectory);
        // The handler is checked once here because every authenticator built later by serviceFor
        // receives this same instance.
        Checks.checkNotNull(ssoHandler);
        this.ssoHandler = ssoHandler;
    }

    @Override
    protected boolean supports(ServiceDescriptor d) {
        // Exact class match, so a subclass of the descriptor is refused.
        return OpenIdAuthenticationServiceDescriptor.class == d.getClass();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor d, EventBus eventBus) throws Exception {
        // The cast relies on the descriptor having passed supports first.
        OpenIdAuthenticationServiceDescriptor cd = (OpenIdAuthenticationServiceDescriptor) d;
        return new OpenIdAuthenticator(
                cd.getSignInUrl(),
                cd.getSignOutUrl(),
                ssoHandler,
                cd.getAccountTemplate(),
                cd.isNonSsoLoginAllowed()
        );
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return null;
    }
}
