/*
 * Transport service descriptor holding a transport address, a key alias and a transport type, each
 * fixed at construction and returned by plain getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;
import com.elrorio.util.net.TransportAddress;

public class AftpServiceDescriptor extends TransportServiceDescriptor {

    private final TransportAddress address;
    private final String keyAlias;
    private final TransportType transportType;

    public AftpServiceDescriptor(TransportAddress address, String keyAlias, TransportType transportType) {
        this.address = address;
        this.keyAlias = keyAlias;
        this.transportType = transportType;
    }

    public TransportAddress getAddress() {
        return address;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    /**
     * This enum declares no constants, so transportType can only ever be null.
     */
    public enum TransportType {
    }
}
