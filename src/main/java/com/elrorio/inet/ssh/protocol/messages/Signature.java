/*
 * Holds a signature as an algorithm name plus its signature bytes, left unparsed.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class Signature {

    public final String algorithm;
    public final byte[] blob;

    public Signature(String algorithm, byte[] blob) {
        this.algorithm = algorithm;
        this.blob = blob;
    }
}
