/*
 * The public-key-acceptable user authentication message, type 60, made of an algorithm name and a
 * public key blob. readFrom reads an ASCII string and then a byte string, and writeTo writes them
 * back in the same order and encodings.
 */
package com.elrorio.inet.ssh.authentication.messages;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.transport.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserauthPkOk extends Message {

    public static final int TYPE = 60;

    private final String algorithm;
    private final byte[] publicKey;

    public static SshMsgUserauthPkOk readFrom(InputStream in) throws IOException {
        // Java evaluates arguments left to right, so the algorithm is read from the stream before
        // the key.
        return new SshMsgUserauthPkOk(StringCodec.readUsAsciiValue(in), StringCodec.readValue(in));
    }

    public SshMsgUserauthPkOk(String algorithm, byte[] publicKey) {
        super(TYPE);
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void writeTo(OutputStream out) throws IOException {
        StringCodec.writeUsAsciiValue(algorithm, out);
        StringCodec.writeValue(publicKey, out);
    }
}
