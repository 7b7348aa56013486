/*
 * Immutable PAM authentication settings, holding only an account template that the constructor
 * sets and the getter returns unchanged.
 */
package com.elrorio.inet.mft.subsystems.authentication.pam;

import com.elrorio.inet.mft.management.descriptors.AuthenticationServiceDescriptor;

public class PamAuthenticationServiceDescriptor extends AuthenticationServiceDescriptor {

    private final String accountTemplate;

    public PamAuthenticationServiceDescriptor(String accountTemplate) {
        this.accountTemplate = accountTemplate;
    }

    public String getAccountTemplate() {
        return accountTemplate;
    }
}
