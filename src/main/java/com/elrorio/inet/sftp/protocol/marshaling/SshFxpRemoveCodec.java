/*
 * Converts a remove request to and from SshFxpRemove. The layout is a 32-bit id followed by a
 * filename as a UTF-8 length-prefixed string, in the same order for both directions.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRemove;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRemoveCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The filename is decoded as UTF-8, and nothing follows it in this message.
        String filename = StringCodec.readUtf8Value(in);
        return new SshFxpRemove(id, filename);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // This writer only accepts SshFxpRemove, and other Message types fail at the cast.
        SshFxpRemove sshFxpRemove = (SshFxpRemove) message;
        Uint32Codec.writeValue(sshFxpRemove.id, out);
        StringCodec.writeUtf8Value(sshFxpRemove.filename, out);
    }
}
