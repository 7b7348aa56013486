/*
 * Public-field holder for a local and a remote address and port, a user name and a
 * CloseSessionSelector.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import com.elrorio.inet.mft.CloseSessionSelector;

public class CloseConnectionParameters {

    public String localAddress;
    public int localPort;
    public String remoteAddress;
    public int remotePort;
    public String username;
    public CloseSessionSelector selector;
}
