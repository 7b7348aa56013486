/*
 * Reads and writes the body of a status message: request id, status code, a UTF-8 message and a
 * US-ASCII language tag. read and write use that same field order.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpStatus;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatusCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        // The stream must already be positioned at the id; nothing before it is read here.
        int id = Uint32Codec.readValue(in);
        int statusCode = Uint32Codec.readValue(in);
        String message = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        return new SshFxpStatus(id, statusCode, message, languageTag);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast throws ClassCastException for any message that is not an SshFxpStatus.
        SshFxpStatus value = (SshFxpStatus) message;
        Uint32Codec.writeValue(value.id, out);
        Uint32Codec.writeValue(value.statusCode, out);
        StringCodec.writeUtf8Value(value.message, out);
        StringCodec.writeUsAsciiValue(value.languageTag, out);
    }
}
