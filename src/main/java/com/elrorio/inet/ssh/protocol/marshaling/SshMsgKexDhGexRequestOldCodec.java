/*
 * Reads and writes the body of an SshMsgKexDhGexRequestOld message, which holds one field, n, sent
 * as a single uint32 through Uint32Codec. read and write handle the same single field, so bytes
 * written by write read back to the same n.
 */
package com.elrorio.inet.ssh.protocol.marshaling;

import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.SshMsgKexDhGexRequestOld;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgKexDhGexRequestOldCodec implements DataCodec<Message> {

    public Message read(InputStream in) throws IOException {
        int n = Uint32Codec.readValue(in);
        return new SshMsgKexDhGexRequestOld(n);
    }

    public void write(Message msg, OutputStream out) throws IOException {
        int n = ((SshMsgKexDhGexRequestOld) msg).n;
        Uint32Codec.writeValue(n, out);
    }
}
