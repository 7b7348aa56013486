/*
 * Pairs an EmailServiceDescriptor with the to string. Both are final and set once by the
 * constructor, and the getters only return them.
 */
package com.elrorio.inet.mft;

public class EmailServerTest {

    private final EmailServiceDescriptor descriptor;
    private final String to;

    public EmailServerTest(EmailServiceDescriptor descriptor, String to) {
        this.descriptor = descriptor;
        this.to = to;
    }

    public EmailServiceDescriptor getDescriptor() {
        return descriptor;
    }

    public String getTo() {
        return to;
    }
}
