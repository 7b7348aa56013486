/*
 * Immutable settings for NTLM authentication: the host to log on to, the Windows domain sent with
 * each user name, and an account template. All three are set once in the constructor and read back
 * through getters.
 */
package com.elrorio.inet.mft.subsystems.authentication.ntlm;

import com.elrorio.inet.mft.management.descriptors.AuthenticationServiceDescriptor;

public class NtlmServiceDescriptor extends AuthenticationServiceDescriptor {

    private final String host;
    private final String windowsDomain;
    private final String accountTemplate;

    public NtlmServiceDescriptor(String host, String windowsDomain, String accountTemplate) {
        this.host = host;
        this.windowsDomain = windowsDomain;
        this.accountTemplate = accountTemplate;
    }

    public String getHost() {
        return host;
    }

    public String getWindowsDomain() {
        return windowsDomain;
    }

    public String getAccountTemplate() {
        return accountTemplate;
    }
}
