/*
 * Converts a set-attributes-by-handle request to and from SshFxpFsetStat. The id comes first, then
 * the raw handle bytes, then an attribute block whose layout FileAttributesCodec defines. write
 * emits these fields in the same order that read takes them.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpFsetStat;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFsetStatCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] handle = StringCodec.readValue(in);
        // Attributes come last, and they take as many bytes as FileAttributesCodec reads, so the
        // handle must be fully read before this call.
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpFsetStat(id, handle, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast only accepts SshFxpFsetStat, and any other Message type throws
        // ClassCastException.
        SshFxpFsetStat sshFxpFsetStat = (SshFxpFsetStat) message;
        Uint32Codec.writeValue(sshFxpFsetStat.id, out);
        StringCodec.writeValue(sshFxpFsetStat.handle, out);
        FileAttributesCodec.writeValue(sshFxpFsetStat.attributes, out);
    }
}
