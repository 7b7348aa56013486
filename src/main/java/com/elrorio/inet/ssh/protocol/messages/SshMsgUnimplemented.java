/*
 * Identifies, by its sequence number, the packet the peer could not handle.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgUnimplemented extends Message {

    public final int packetSequenceNumber;

    public SshMsgUnimplemented(int packetSequenceNumber) {
        this.packetSequenceNumber = packetSequenceNumber;
    }
}
