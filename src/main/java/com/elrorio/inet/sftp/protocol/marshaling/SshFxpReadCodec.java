/*
 * Converts a read request to and from SshFxpRead. The fields are an id, the raw handle bytes, a
 * 64-bit offset and a 32-bit length, handled in that order by both read and write.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRead;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint64Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReadCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] handle = StringCodec.readValue(in);
        // The offset uses the 64-bit codec into a long and the length uses the 32-bit codec into
        // an int. Swapping these two calls would misalign every byte that follows.
        long offset = Uint64Codec.readValue(in);
        int length = Uint32Codec.readValue(in);
        return new SshFxpRead(id, handle, offset, length);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // This writer only handles SshFxpRead, and other messages fail at the cast.
        SshFxpRead sshFxpRead = (SshFxpRead) message;
        Uint32Codec.writeValue(sshFxpRead.id, out);
        StringCodec.writeValue(sshFxpRead.handle, out);
        Uint64Codec.writeValue(sshFxpRead.offset, out);
        Uint32Codec.writeValue(sshFxpRead.length, out);
    }
}
