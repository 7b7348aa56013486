/*
 * Converts a name reply to and from SshFxpName. The layout is a 32-bit id and a 32-bit entry
 * count, then for each entry a filename, a long name and an attribute block. readEntries checks
 * the count before looping. writeEntries writes the array length as the count, so that reader and
 * writer agree on how many entries follow.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.inet.sftp.protocol.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.messages.SshFxpName.Entry;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.marshaling.primitive.Uint32Codec;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshFxpNameCodec implements DataCodec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The entries follow the id directly, with their count as the first field inside
        // readEntries.
        Entry[] entries = readEntries(in);
        return new SshFxpName(id, entries);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpName sshFxpName = (SshFxpName) message;
        Uint32Codec.writeValue(sshFxpName.id, out);
        writeEntries(sshFxpName.entries, out);
    }

    private Entry[] readEntries(InputStream in) throws IOException {
        int count = Uint32Codec.readValue(in);
        // A count that arrives as a negative int is refused before any entry is read. The mask
        // prints it as unsigned, so -1 shows as 4294967295.
        if (count < 0) {
            throw new IOException("Invalid entry count: " + (count & 0xFFFFFFFFL));
        }
        // Entries are collected in wire order, and a count of zero yields an empty array rather
        // than null.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String filename = StringCodec.readUtf8Value(in);
            String longName = StringCodec.readUtf8Value(in);
            // Each entry is exactly two UTF-8 strings and one attribute block, in that order,
            // matching writeEntries below.
            FileAttributes attributes = FileAttributesCodec.readValue(in);
            entries.add(new Entry(filename, longName, attributes));
        }
        return entries.toArray(new Entry[0]);
    }

    private void writeEntries(Entry[] entries, OutputStream out) throws IOException {
        // The count written here is the array length, so the reader loops once per entry. A null
        // array would throw before anything is written.
        Uint32Codec.writeValue(entries.length, out);
        for (Entry entry : entries) {
            StringCodec.writeUtf8Value(entry.filename, out);
            StringCodec.writeUtf8Value(entry.longName, out);
            FileAttributesCodec.writeValue(entry.attributes, out);
        }
    }
}
