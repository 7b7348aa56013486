/*
 * Holds one domain's OpenID sign-in settings as a service: the sign-in and sign-out URLs, the
 * server's SSO handler, an account template, and whether logins other than by SSO are allowed. The
 * constructor stores them as given, and start and stop do nothing.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.inet.SsoHandler;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

/**
 * The OpenID sign-in of a domain's web users: where they sign in and out, through the server's SSO handler.
 */
class OpenIdAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final String signInUrl;
    private final String signOutUrl;
    private final SsoHandler ssoHandler;
    private final String accountTemplate;
    private final boolean nonSsoLoginAllowed;

    OpenIdAuthenticator(String signInUrl, String signOutUrl, SsoHandler ssoHandler, String accountTemplate,
                        boolean nonSsoLoginAllowed) {
        this.signInUrl = signInUrl;
        this.signOutUrl = signOutUrl;
        this.ssoHandler = ssoHandler;
        this.accountTemplate = accountTemplate;
        this.nonSsoLoginAllowed = nonSsoLoginAllowed;
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
