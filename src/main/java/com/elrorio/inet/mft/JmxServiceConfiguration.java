/*
 * Immutable JMX settings: an enabled flag, a host, a port and a separate RMI server port, all set
 * in the constructor.
 */
package com.elrorio.inet.mft;

public class JmxServiceConfiguration {

    private final boolean enabled;
    private final String host;
    private final int port;
    private final int rmiServerPort;

    public JmxServiceConfiguration(boolean enabled, String host, int port, int rmiServerPort) {
        this.enabled = enabled;
        this.host = host;
        this.port = port;
        this.rmiServerPort = rmiServerPort;
    }
}
