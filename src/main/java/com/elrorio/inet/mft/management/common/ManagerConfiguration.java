/*
 * Holds the host, port, timeout and credentials used to reach a manager. ManagerConfigurationFile
 * builds it from a properties source and writes it back.
 */
package com.elrorio.inet.mft.management.common;

public class ManagerConfiguration {

    private final String host;
    private final int port;
    private final long connectionTimeout;
    private final String username;
    private final String password;

    public ManagerConfiguration(String host, int port, long connectionTimeout, String username, String password) {
        this.host = host;
        this.port = port;
        this.connectionTimeout = connectionTimeout;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * The value is a long. When read through ManagerConfigurationFile and the timeout key is
     * absent, it defaults to 10000.
     */
    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
