/*
 * Reply to GetDomainsMessage, holding the array of domain descriptors from the service's
 * getDomains; the array is kept and returned by reference.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

public class DomainsMessage extends Message {

    private final DomainDescriptor[] descriptors;

    public DomainsMessage(DomainDescriptor[] descriptors) {
        this.descriptors = descriptors;
    }

    public DomainDescriptor[] getDescriptors() {
        return descriptors;
    }
}
