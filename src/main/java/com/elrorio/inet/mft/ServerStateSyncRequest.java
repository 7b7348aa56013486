/*
 * Request holding a server TransportAddress, a timeout, a public key store password, a certificate
 * alias, an IPSubstitutor and a warm-failover flag, all fixed at construction and exposed through
 * getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.net.TransportAddress;

public class ServerStateSyncRequest {

    private final TransportAddress server;
    private final long timeout;
    private final String publicKeyStorePassword;
    private final String certificateAlias;
    private final IPSubstitutor ipSubstitutor;
    private final boolean warmFailoverMode;

    /**
     * Password and alias are adjacent String parameters, so swapping them still compiles; the
     * order is password first, then alias.
     */
    public ServerStateSyncRequest(TransportAddress server, long timeout, String publicKeyStorePassword, String certificateAlias, IPSubstitutor ipSubstitutor, boolean warmFailoverMode) {
        this.server = server;
        this.timeout = timeout;
        this.publicKeyStorePassword = publicKeyStorePassword;
        this.certificateAlias = certificateAlias;
        this.ipSubstitutor = ipSubstitutor;
        this.warmFailoverMode = warmFailoverMode;
    }

    public TransportAddress getServer() {
        return server;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getPublicKeyStorePassword() {
        return publicKeyStorePassword;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public IPSubstitutor getIpSubstitutor() {
        return ipSubstitutor;
    }

    /**
     * A boolean getter named with the get prefix rather than is.
     */
    public boolean getWarmFailoverMode() {
        return warmFailoverMode;
    }
}
