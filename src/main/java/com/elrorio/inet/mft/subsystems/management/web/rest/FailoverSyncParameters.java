/*
 * Public-field holder for host, port, a timeout in milliseconds, credentials, an IPSubstitutor and
 * a forceStart flag.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.IPSubstitutor;

public class FailoverSyncParameters {

    public String host;
    public int port;
    public long timeoutMillis;
    public String username;
    public String password;
    public IPSubstitutor substitutor;
    public boolean forceStart;
}
