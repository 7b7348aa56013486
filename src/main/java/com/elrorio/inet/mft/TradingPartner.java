/*
 * Describes a remote file-transfer endpoint: connection details (protocol, host, port,
 * credentials, timeout), contact details and two key providers. Fields are set only through the
 * constructors. The full constructor delegates to the six-argument one for the connection fields
 * and then fills in the rest. aftpPartner builds a full partner with the protocol fixed to "aftp"
 * and no URL. Nothing changes a field after construction, since the class has getters only.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.KeyProvider;

public class TradingPartner {

    private String name;
    private String protocol;
    private String host;
    private int port;
    private String username;
    private String password;
    private String company;
    private String email;
    private String url;
    private int connectionTimeout;
    private KeyProvider keyProvider;
    private KeyProvider hostKeyProvider;

    /**
     * Leaves every field at its default: null references, and zero port and timeout.
     */
    public TradingPartner() {
    }

    /**
     * Sets the connection fields through the six-argument constructor first, then the contact
     * fields, the timeout and both key providers.
     */
    public TradingPartner(String name, String company, String email, String url, String protocol, String host, int port,
                          String username, String password, int connectionTimeout, KeyProvider keyProvider,
                          KeyProvider hostKeyProvider) {
        this(name, protocol, host, port, username, password);
        this.company = company;
        this.email = email;
        this.url = url;
        this.connectionTimeout = connectionTimeout;
        this.keyProvider = keyProvider;
        this.hostKeyProvider = hostKeyProvider;
    }

    /**
     * Builds a partner through the full constructor with the protocol set to "aftp" and the URL
     * left null. The name, contact, connection, timeout and key-provider arguments are passed
     * through unchanged in matching order.
     */
    public static TradingPartner aftpPartner(String name, String company, String email, String host, int port,
                                             String username, String password, int connectionTimeout, String hostKeyAlias,
                                             KeyProvider keyProvider, KeyProvider hostKeyProvider) {
        return new TradingPartner(name, company, email, null, "aftp", host, port, username, password, connectionTimeout,
                keyProvider, hostKeyProvider);
    }

    public TradingPartner(String name, String protocol, String host, int port, String username, String password) {
        this.name = name;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public KeyProvider getHostKeyProvider() {
        return hostKeyProvider;
    }
}
