/*
 * Converts an open-directory request to and from SshFxpOpendir. The layout is a 32-bit id followed
 * by a UTF-8 path string, in the same order for both directions.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpendir;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpOpendirCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The path is decoded as UTF-8 text, and nothing follows it in this message.
        String path = StringCodec.readUtf8Value(in);
        return new SshFxpOpendir(id, path);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast accepts only SshFxpOpendir, and any other Message type throws
        // ClassCastException.
        SshFxpOpendir sshFxpOpendir = (SshFxpOpendir) message;
        Uint32Codec.writeValue(sshFxpOpendir.id, out);
        StringCodec.writeUtf8Value(sshFxpOpendir.path, out);
    }
}
