/*
 * Message holding a single int, n, fixed at construction.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgKexDhGexRequestOld extends Message {

    public final int n;

    public SshMsgKexDhGexRequestOld(int n) {
        this.n = n;
    }
}
