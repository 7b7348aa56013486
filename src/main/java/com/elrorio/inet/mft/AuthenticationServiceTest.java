/*
 * Bundles a service descriptor with a server address, login and password. All four are set once by
 * the constructor, are never changed, and are returned by their getters without any checks.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class AuthenticationServiceTest {

    private final ServiceDescriptor descriptor;
    private final String serverAddress;
    private final String login;
    /**
     * Kept as a plain String for the object's whole lifetime and handed out as-is by getPassword.
     */
    private final String password;

    public AuthenticationServiceTest(ServiceDescriptor descriptor, String serverAddress, String login, String password) {
        this.descriptor = descriptor;
        this.serverAddress = serverAddress;
        this.login = login;
        this.password = password;
    }

    public ServiceDescriptor getDescriptor() {
        return descriptor;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
