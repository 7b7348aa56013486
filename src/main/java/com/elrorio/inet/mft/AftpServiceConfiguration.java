/*
 * Service settings set once in the constructor: two timeouts, a connection limit, cipher suite and
 * protocol name arrays, and a client authentication flag.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class AftpServiceConfiguration extends Configuration {

    private long connectionTimeout;
    private long idleTimeout;
    private int maxConnections;
    /**
     * Both arrays are stored and returned by reference, so changing an element after construction
     * or after a getter call changes this configuration too.
     */
    private String[] cipherSuites;
    private String[] enabledProtocols;
    private boolean clientAuthRequired;

    public AftpServiceConfiguration(long connectionTimeout, long idleTimeout, int maxConnections, String[] cipherSuites,
            String[] enabledProtocols, boolean clientAuthRequired) {
        this.connectionTimeout = connectionTimeout;
        this.idleTimeout = idleTimeout;
        this.maxConnections = maxConnections;
        this.cipherSuites = cipherSuites;
        this.enabledProtocols = enabledProtocols;
        this.clientAuthRequired = clientAuthRequired;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public long getIdleTimeout() {
        return idleTimeout;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public String[] getCipherSuites() {
        return cipherSuites;
    }

    public String[] getEnabledProtocols() {
        return enabledProtocols;
    }

    public boolean isClientAuthRequired() {
        return clientAuthRequired;
    }
}
