/*
 * Converts a handle reply to and from SshFxpHandle. The layout is a 32-bit id followed by the
 * handle bytes as a length-prefixed string, and read and write mirror each other's field order.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpHandle;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpHandleCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The handle is kept as a byte array rather than a String, so any byte sequence
        // round-trips without charset conversion.
        byte[] handle = StringCodec.readValue(in);
        return new SshFxpHandle(id, handle);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // This codec only fits SshFxpHandle, and a different Message type fails at this cast.
        SshFxpHandle sshFxpHandle = (SshFxpHandle) message;
        Uint32Codec.writeValue(sshFxpHandle.id, out);
        StringCodec.writeValue(sshFxpHandle.handle, out);
    }
}
