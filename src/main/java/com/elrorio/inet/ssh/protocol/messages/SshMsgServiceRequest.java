/*
 * Holds the name of the service the client asks for; requestService sends it.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgServiceRequest extends Message {

    public final String serviceName;

    public SshMsgServiceRequest(String serviceName) {
        this.serviceName = serviceName;
    }
}
