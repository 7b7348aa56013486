/*
 * Request exposing an identifier and an EmailServiceDescriptor as public final fields instead of
 * through getters.
 */
package com.elrorio.inet.mft;

public class SendEmailActionRequest {

    public final String identifier;
    public final EmailServiceDescriptor descriptor;

    public SendEmailActionRequest(String identifier, EmailServiceDescriptor descriptor) {
        this.identifier = identifier;
        this.descriptor = descriptor;
    }
}
