/*
 * Pairs a public-key algorithm name with the key it applies to; both are fixed at construction.
 */
package com.elrorio.inet.ssh.protocol.messages;

import java.security.PublicKey;

public class SshMsgUserAuthPkOk extends Message {

    public final String publicKeyAlgorithm;
    public final PublicKey publicKey;

    public SshMsgUserAuthPkOk(String publicKeyAlgorithm, PublicKey publicKey) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
        this.publicKey = publicKey;
    }
}
