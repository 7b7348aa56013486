/*
 * Handles an SshMsgUserAuthPkOk body: the public key algorithm name as a US-ASCII string, then the
 * key itself as a length-prefixed blob. The injected publicKeyCodec handles the blob's contents.
 * It reads from a stream over just the blob, and it writes into a scratch buffer that is then
 * framed as a string.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgUserAuthPkOk;
import com.elrorio.util.Checks;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;

public class SshMsgUserAuthPkOkCodec implements DataCodec<Message> {

    private final DataCodec<PublicKey> publicKeyCodec;

    public SshMsgUserAuthPkOkCodec(DataCodec<PublicKey> publicKeyCodec) {
        Checks.notNull(publicKeyCodec);
        this.publicKeyCodec = publicKeyCodec;
    }

    public Message read(InputStream in) throws IOException {
        String publicKeyAlgorithm = StringCodec.readUsAsciiValue(in);

        byte[] publicKeyBlob = StringCodec.readValue(in);
        PublicKey publicKey = publicKeyCodec.read(new ByteArrayInputStream(publicKeyBlob));

        return new SshMsgUserAuthPkOk(publicKeyAlgorithm, publicKey);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgUserAuthPkOk message = (SshMsgUserAuthPkOk) msg;

        StringCodec.writeUsAsciiValue(message.publicKeyAlgorithm, out);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        publicKeyCodec.write(message.publicKey, baos);
        // Only the first length() bytes of the buffer hold the encoded key, so that range is
        // passed instead of the whole buffer.
        StringCodec.writeValue(baos.buffer(), 0, baos.length(), out);
    }
}
