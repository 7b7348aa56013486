/*
 * Message with no fields; its type alone carries the meaning.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgRequestFailure extends Message {

    public SshMsgRequestFailure() {
    }
}
