/*
 * Empty message that both sides send before switching to the newly derived keys.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgNewKeys extends Message {

    public SshMsgNewKeys() {
    }
}
