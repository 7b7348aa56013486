/*
 * An authentication descriptor for LDAP. It holds a host, a port and a connection timeout, a user
 * DN pattern, flags for SSL and for empty passwords, an account template name, and an array of
 * failover server parameters. Every field is final and set once by the constructor, and there is
 * no no-argument constructor.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.LdapFailoverServerParameters;

public class LDAPAccessAuthenticationServiceDescriptor extends AuthenticationServiceDescriptor {

    private final String host;
    private final int port;
    private final int connectionTimeoutMillis;
    private final String userDNPattern;
    private final boolean useSsl;
    private final boolean emptyPasswordAllowed;
    private final String accountTemplate;
    /**
     * Kept as the caller's array, with no copy made and no null check.
     */
    private final LdapFailoverServerParameters[] failoverServers;

    /**
     * The port and timeout are adjacent ints, and the two flags are adjacent booleans. Swapping
     * either pair compiles but changes behaviour, so check positions when editing callers.
     */
    public LDAPAccessAuthenticationServiceDescriptor(String host, int port, int connectionTimeoutMillis, String userDNPattern,
                                                     boolean useSsl, boolean emptyPasswordAllowed, String accountTemplate,
                                                     LdapFailoverServerParameters[] failoverServers) {
        this.host = host;
        this.port = port;
        this.connectionTimeoutMillis = connectionTimeoutMillis;
        this.userDNPattern = userDNPattern;
        this.useSsl = useSsl;
        this.emptyPasswordAllowed = emptyPasswordAllowed;
        this.accountTemplate = accountTemplate;
        this.failoverServers = failoverServers;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getConnectionTimeoutMillis() {
        return connectionTimeoutMillis;
    }

    public String getUserDNPattern() {
        return userDNPattern;
    }

    public boolean getUseSsl() {
        return useSsl;
    }

    public boolean getEmptyPasswordAllowed() {
        return emptyPasswordAllowed;
    }

    public String getAccountTemplate() {
        return accountTemplate;
    }

    /**
     * Returns the stored array instance; a null passed to the constructor comes back as null.
     */
    public LdapFailoverServerParameters[] getFailoverServers() {
        return failoverServers;
    }
}
