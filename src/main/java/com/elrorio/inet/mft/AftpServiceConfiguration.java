package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class AftpServiceConfiguration extends Configuration {

    private long connectionTimeout;
    private long idleTimeout;
    private int maxConnections;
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
}
