/*
 * Reads and writes the body of an SFTP set-stat request in a fixed order: the request id as
 * uint32, the path as a UTF-8 string, then the attributes through FileAttributesCodec. Both
 * methods must keep that order. write accepts only SshFxpSetStat and fails with ClassCastException
 * on any other message.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSetStat;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSetStatCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String path = StringCodec.readUtf8Value(in);
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpSetStat(id, path, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpSetStat value = (SshFxpSetStat) message;
        Uint32Codec.writeValue(value.id, out);
        StringCodec.writeUtf8Value(value.path, out);
        FileAttributesCodec.writeValue(value.attributes, out);
    }
}
