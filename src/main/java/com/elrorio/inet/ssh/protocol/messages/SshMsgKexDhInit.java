/*
 * Carries the client's Diffie-Hellman public value e for the key exchange.
 */
package com.elrorio.inet.ssh.protocol.messages;

import java.math.BigInteger;

public class SshMsgKexDhInit extends Message {

    public final BigInteger e;

    public SshMsgKexDhInit(BigInteger e) {
        this.e = e;
    }
}
