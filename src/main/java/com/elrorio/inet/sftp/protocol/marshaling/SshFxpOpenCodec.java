/*
 * Converts an open request to and from SshFxpOpen. The fields are an id, a UTF-8 filename, a
 * 32-bit flag word and an attribute block. On read, FileOpenFlagFormat.parse turns the flag word
 * into a FileOpenFlags object, and on write, FileOpenFlagFormat.format turns it back into an int.
 * Both directions depend on that pair staying consistent.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.FileOpenFlags;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpen;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpOpenCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String filename = StringCodec.readUtf8Value(in);
        // The flags arrive as a plain 32-bit int and only become a FileOpenFlags object in the
        // next step.
        int openFlags = Uint32Codec.readValue(in);
        FileOpenFlags fileOpenFlags = FileOpenFlagFormat.parse(openFlags);
        // Attributes come after the flag word, so the flags must be read first to leave the stream
        // at the attribute block.
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpOpen(id, filename, fileOpenFlags, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpOpen sshFxpOpen = (SshFxpOpen) message;
        Uint32Codec.writeValue(sshFxpOpen.id, out);
        StringCodec.writeUtf8Value(sshFxpOpen.filename, out);
        // format is the inverse step of parse in read, and its int goes in the same slot that read
        // expects the flag word.
        int openFlags = FileOpenFlagFormat.format(sshFxpOpen.openFlags);
        Uint32Codec.writeValue(openFlags, out);
        FileAttributesCodec.writeValue(sshFxpOpen.attributes, out);
    }
}
