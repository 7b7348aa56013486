/*
 * Reads and writes an SshMsgKexDhReply body as three fields in fixed order: the host key as a
 * length-prefixed string blob, the mpint f, and the signature as a second string blob. The
 * injected host key and signature codecs turn the two blobs into objects and back, and this class
 * only frames their bytes. read and write keep the same order, which keeps the two directions in
 * step.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.Signature;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexDhReply;
import com.elrorio.util.Checks;
import com.elrorio.util.io.ByteArrayInputStream;
import com.elrorio.util.io.ByteArrayOutputStream;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;

public class SshMsgKexDhReplyCodec implements DataCodec<Message> {

    private final DataCodec<PublicKey> hostKeyCodec;
    private final DataCodec<Signature> signatureCodec;

    public SshMsgKexDhReplyCodec(DataCodec<PublicKey> hostKeyCodec, DataCodec<Signature> signatureCodec) {
        Checks.notNull(hostKeyCodec);
        this.hostKeyCodec = hostKeyCodec;

        Checks.notNull(signatureCodec);
        this.signatureCodec = signatureCodec;
    }

    public Message read(InputStream in) throws IOException {
        byte[] publicKeyBlob = StringCodec.readValue(in);
        // The blob gets its own stream, so the host key codec can see only the blob's bytes and
        // cannot consume the f that follows it.
        PublicKey hostKey = hostKeyCodec.read(new ByteArrayInputStream(publicKeyBlob));

        BigInteger f = MpintCodec.readValue(in);

        byte[] signatureBlob = StringCodec.readValue(in);
        Signature signature = signatureCodec.read(new ByteArrayInputStream(signatureBlob));

        return new SshMsgKexDhReply(hostKey, f, signature);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        SshMsgKexDhReply message = (SshMsgKexDhReply) msg;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        hostKeyCodec.write(message.hostKey, baos);
        // Only the first length() bytes of the buffer are content, so that range is passed rather
        // than the whole buffer.
        StringCodec.writeValue(baos.buffer(), 0, baos.length(), out);

        MpintCodec.writeValue(message.f, out);

        // The buffer is reused for the signature, and without clearing it the signature blob would
        // begin with the host key bytes.
        baos.clear();
        signatureCodec.write(message.signature, baos);
        StringCodec.writeValue(baos.buffer(), 0, baos.length(), out);
    }

}
