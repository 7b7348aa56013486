/*
 * Converts a rename request to and from SshFxpRename. The layout is a 32-bit id followed by two
 * UTF-8 strings, the old path first and then the new path, written in the same order they are
 * read.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRename;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRenameCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String oldPath = StringCodec.readUtf8Value(in);
        // The first string on the wire is the old path and the second is the new path. Swapping
        // these reads, or the writes below, would reverse the rename.
        String newPath = StringCodec.readUtf8Value(in);
        return new SshFxpRename(id, oldPath, newPath);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast accepts only SshFxpRename, and any other Message type throws
        // ClassCastException.
        SshFxpRename sshFxpRename = (SshFxpRename) message;
        Uint32Codec.writeValue(sshFxpRename.id, out);
        StringCodec.writeUtf8Value(sshFxpRename.oldPath, out);
        StringCodec.writeUtf8Value(sshFxpRename.newPath, out);
    }
}
