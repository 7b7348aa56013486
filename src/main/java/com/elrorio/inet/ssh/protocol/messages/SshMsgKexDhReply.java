/*
 * Holds the server's key exchange reply: its host key, its public value f, and the signature that
 * Transport checks against the exchange hash.
 */
package com.elrorio.inet.ssh.protocol.messages;

import java.math.BigInteger;
import java.security.PublicKey;

public class SshMsgKexDhReply extends Message {

    public final PublicKey hostKey;
    public final BigInteger f;
    public final Signature signature;

    public SshMsgKexDhReply(PublicKey hostKey, BigInteger f, Signature signature) {
        this.hostKey = hostKey;
        this.f = f;
        this.signature = signature;
    }
}
