/*
 * Reads and writes the body of an SFTP symlink request: the uint32 id, then the link path, then
 * the target path, both as UTF-8 strings. The two strings have the same format, so swapping their
 * order in either method would silently exchange link and target.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSymLink;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSymLinkCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String linkPath = StringCodec.readUtf8Value(in);
        String targetPath = StringCodec.readUtf8Value(in);
        return new SshFxpSymLink(id, linkPath, targetPath);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpSymLink value = (SshFxpSymLink) message;
        Uint32Codec.writeValue(value.id, out);
        StringCodec.writeUtf8Value(value.linkPath, out);
        StringCodec.writeUtf8Value(value.targetPath, out);
    }
}
