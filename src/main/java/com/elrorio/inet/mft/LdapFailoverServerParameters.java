/*
 * Immutable host and port pair for an LDAP failover server, set in the constructor and read
 * through getters.
 */
package com.elrorio.inet.mft;

public class LdapFailoverServerParameters {

    private final String host;
    private final int port;

    public LdapFailoverServerParameters(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
