/*
 * An authentication descriptor for LDAP with search settings. It holds a host, a port and a
 * timeout, two DN strings, a password, a base DN, a filter, a hasher name, SSL and empty-password
 * flags, an account template name, and failover server parameters. Unlike
 * LDAPAccessAuthenticationServiceDescriptor it carries its own search credentials and query
 * strings. All fields are final and set once by the constructor.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.LdapFailoverServerParameters;

public class LDAPAuthenticationServiceDescriptor extends AuthenticationServiceDescriptor {

    private final String host;
    private final int port;
    private final int connectionTimeoutMillis;
    private final String userDN;
    private final String searchUserDN;
    /**
     * Kept as a plain String exactly as passed in.
     */
    private final String password;
    private final String baseDN;
    private final String filter;
    private final String hasher;
    private final boolean useSsl;
    private final boolean emptyPasswordAllowed;
    private final String accountTemplate;
    private final LdapFailoverServerParameters[] failoverServers;

    /**
     * The constructor has a run of six adjacent Strings, from userDN through hasher, so a swapped
     * argument compiles unnoticed. The port and timeout are adjacent ints, and the two flags are
     * adjacent booleans, so the same check applies to them.
     */
    public LDAPAuthenticationServiceDescriptor(String host, int port, int connectionTimeoutMillis, String userDN,
                                               String searchUserDN, String password, String baseDN, String filter,
                                               String hasher, boolean useSsl, boolean emptyPasswordAllowed,
                                               String accountTemplate, LdapFailoverServerParameters[] failoverServers) {
        this.host = host;
        this.port = port;
        this.connectionTimeoutMillis = connectionTimeoutMillis;
        this.userDN = userDN;
        this.searchUserDN = searchUserDN;
        this.password = password;
        this.baseDN = baseDN;
        this.filter = filter;
        this.hasher = hasher;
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

    public String getUserDN() {
        return userDN;
    }

    public String getSearchUserDN() {
        return searchUserDN;
    }

    public String getPassword() {
        return password;
    }

    public String getBaseDN() {
        return baseDN;
    }

    public String getFilter() {
        return filter;
    }

    public String getHasher() {
        return hasher;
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
     * Returns the stored array itself; changes to its elements show up in this descriptor.
     */
    public LdapFailoverServerParameters[] getFailoverServers() {
        return failoverServers;
    }
}
