/*
 * Converts a close request between its byte form and an SshFxpClose object. The layout is a 32-bit
 * request id followed by the handle as a length-prefixed byte string, and read and write go
 * through the fields in the same order.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpClose;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpCloseCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The handle stays as raw bytes and is not decoded as UTF-8 text, unlike the path fields
        // in the other codecs.
        byte[] handle = StringCodec.readValue(in);
        return new SshFxpClose(id, handle);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast expects only SshFxpClose messages, and any other Message subtype fails here
        // with a ClassCastException.
        SshFxpClose sshFxpClose = (SshFxpClose) message;
        Uint32Codec.writeValue(sshFxpClose.id, out);
        StringCodec.writeValue(sshFxpClose.handle, out);
    }
}
