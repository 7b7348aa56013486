/*
 * Holds the service name the server gives when it accepts a service request.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgServiceAccept extends Message {

    public final String serviceName;

    public SshMsgServiceAccept(String serviceName) {
        this.serviceName = serviceName;
    }
}
