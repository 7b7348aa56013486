/*
 * A reply holding one web service descriptor, which getDescriptor returns as stored; it is not a
 * request and has no execute.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.WebServiceDescriptor;

public class WebServiceConfigurationMessage extends Message {

    private final WebServiceDescriptor descriptor;

    public WebServiceConfigurationMessage(WebServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public WebServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
