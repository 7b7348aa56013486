/*
 * Immutable OpenID web sign-on settings: sign-in and sign-out URLs, an account template, and
 * whether non-SSO logins are allowed, all fixed in the constructor. It extends the web SSO
 * descriptor, and its getters return the values as stored, nulls included.
 */
package com.elrorio.inet.mft.subsystems.authentication.sso;

public class OpenIdAuthenticationServiceDescriptor extends WebSsoAuthenticationServiceDescriptor {

    private final String signInUrl;
    private final String signOutUrl;
    private final String accountTemplate;
    private final boolean nonSsoLoginAllowed;

    public OpenIdAuthenticationServiceDescriptor(String signInUrl, String signOutUrl, String accountTemplate, boolean nonSsoLoginAllowed) {
        this.signInUrl = signInUrl;
        this.signOutUrl = signOutUrl;
        this.accountTemplate = accountTemplate;
        this.nonSsoLoginAllowed = nonSsoLoginAllowed;
    }

    public String getSignInUrl() {
        return signInUrl;
    }

    public String getSignOutUrl() {
        return signOutUrl;
    }

    public String getAccountTemplate() {
        return accountTemplate;
    }

    public boolean isNonSsoLoginAllowed() {
        return nonSsoLoginAllowed;
    }
}
