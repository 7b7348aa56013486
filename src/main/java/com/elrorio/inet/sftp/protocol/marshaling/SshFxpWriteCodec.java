/*
 * Reads and writes the body of an SFTP write request: the uint32 id, the handle as a
 * length-prefixed byte string, a uint64 file offset, then the data as another byte string. Handle
 * and data stay raw bytes with no character encoding. write casts to SshFxpWrite.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpWrite;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint64Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpWriteCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] handle = StringCodec.readValue(in);
        long offset = Uint64Codec.readValue(in);
        byte[] data = StringCodec.readValue(in);
        return new SshFxpWrite(id, handle, offset, data);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpWrite value = (SshFxpWrite) message;
        Uint32Codec.writeValue(value.id, out);
        StringCodec.writeValue(value.handle, out);
        Uint64Codec.writeValue(value.offset, out);
        StringCodec.writeValue(value.data, out);
    }
}
