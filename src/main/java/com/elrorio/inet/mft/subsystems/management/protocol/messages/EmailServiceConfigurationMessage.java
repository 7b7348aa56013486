/*
 * Reply to GetEmailServiceConfigurationMessage that carries the email service descriptor read from
 * the management service, returned unchanged by getDescriptor.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.EmailServiceDescriptor;

public class EmailServiceConfigurationMessage extends Message {

    private final EmailServiceDescriptor descriptor;

    public EmailServiceConfigurationMessage(EmailServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public EmailServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
