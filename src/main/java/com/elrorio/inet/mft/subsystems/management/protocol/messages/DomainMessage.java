/*
 * Carries a single domain descriptor as a message, the one-domain counterpart of DomainsMessage,
 * which holds an array of descriptors.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

public class DomainMessage extends Message {

    private final DomainDescriptor descriptor;

    public DomainMessage(DomainDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public DomainDescriptor getDescriptor() {
        return descriptor;
    }
}
