/*
 * Converts a data message between its byte form and SshFxpData. The layout is a 32-bit id followed
 * by the payload as one length-prefixed byte string, and read and write use the same field order.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpData;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpDataCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The payload is kept as raw bytes with no text decoding, so any byte values pass through.
        byte[] data = StringCodec.readValue(in);
        return new SshFxpData(id, data);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // This codec must only be handed SshFxpData messages, because any other type fails at this
        // cast.
        SshFxpData sshFxpData = (SshFxpData) message;
        Uint32Codec.writeValue(sshFxpData.id, out);
        StringCodec.writeValue(sshFxpData.data, out);
    }
}
