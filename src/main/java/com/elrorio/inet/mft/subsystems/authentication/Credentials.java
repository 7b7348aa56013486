/*
 * Immutable holder for a user name, password, remote address and token. Each is stored as given,
 * with no checks, so any may be null, and all are exposed only through getters.
 */
package com.elrorio.inet.mft.subsystems.authentication;

public class Credentials {

    private final String username;
    private final String password;
    private final String remoteAddress;
    private final String token;

    public Credentials(String username, String password, String remoteAddress, String token) {
        this.username = username;
        this.password = password;
        this.remoteAddress = remoteAddress;
        this.token = token;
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

    public String getToken() {
        return token;
    }
}
