/*
 * Converts an SshMsgKexDhInit body to and from its wire form, a single mpint holding e, using
 * MpintCodec. write casts the given Message, so passing any other message type throws
 * ClassCastException.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexDhInit;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhInitCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        BigInteger e = MpintCodec.readValue(in);

        return new SshMsgKexDhInit(e);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        BigInteger e = ((SshMsgKexDhInit) msg).e;
        MpintCodec.writeValue(e, out);
    }
}
