/*
 * Encodes a message class as a single byte, its position in a fixed list of nineteen Message2
 * subclasses, and decodes that byte back into the class. The list order is the wire format, so
 * both ends need the same list. Inserting or reordering entries changes the code of every later
 * type.
 */
package com.elrorio.inet;

import com.elrorio.util.io.ByteIo;
import com.elrorio.util.io.DataCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the type of a message as its index in {@link #TYPES}.
 *
 */
public class MessageTypeCodec implements DataCodec<Class<? extends Message2>> {

    static final List<Class<? extends Message2>> TYPES = Arrays.asList(
            CodeMessage.class, NoopRequest.class, DisconnectRequest.class,
            FileInfoRequest.class, EntryResponse.class, FileBytesRequest.class, FileBytesResponse.class,
            FileSizeRequest.class, DeleteRequest.class, ReadOnlyRequest.class, RenameRequest.class,
            ListRequest.class, ListResponse.class, AttributeRequest.class, AttributeResponse.class,
            DownloadRequest.class, DownloadResponse.class, UploadRequest.class, UploadResponse.class);

    public Class<? extends Message2> read(InputStream in) throws IOException {
        // The mask turns the signed byte into 0 to 255, so any value at or beyond the list size is
        // rejected below.
        int index = ByteIo.read(in) & 0xFF;
        if (index >= TYPES.size()) {
            throw new IOException("Unknown message type " + index);
        }
        return TYPES.get(index);
    }

    public void write(Class<? extends Message2> type, OutputStream out) throws IOException {
        // indexOf matches by equals, so only the exact listed classes can be written; a subclass
        // of a listed type throws.
        int index = TYPES.indexOf(type);
        if (index < 0) {
            throw new IOException("Unknown message type " + type.getName());
        }
        ByteIo.write((byte) index, out);
    }
}
