/*
 * Immutable record of one authentication attempt: the service descriptor it came through, the
 * supplied username and password, and the remote address; it is the argument passed to
 * AuthenticationEventListener.authenticate.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class AuthenticationEvent {

    private final ServiceDescriptor serviceDescriptor;
    private final String username;
    private final String password;
    /**
     * A plain String, so its format is whatever the creator supplies.
     */
    private final String remoteAddress;

    public AuthenticationEvent(ServiceDescriptor serviceDescriptor, String username, String password, String remoteAddress) {
        this.serviceDescriptor = serviceDescriptor;
        this.username = username;
        this.password = password;
        this.remoteAddress = remoteAddress;
    }

    public ServiceDescriptor getServiceDescriptor() {
        return serviceDescriptor;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }
}
