/*
 * Serializes control messages. Each message class maps to a body codec in a static table. The
 * codec returned by create writes the message's class through the supplied type codec and then the
 * body, and reads back in the same order, looking up the body codec by the decoded class. Bodies
 * are built from UTF-8 strings via StringIo, longs via LongIo, single bytes, boolean flags and
 * DataOutputStream ints. Each reader must take the fields in exactly the order its writer wrote
 * them, because nothing on the wire marks field boundaries.
 */
package com.elrorio.inet;

import com.elrorio.util.BitRate;
import com.elrorio.util.BitRateUnit;
import com.elrorio.util.io.BooleanIo;
import com.elrorio.util.io.ByteIo;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.LongIo;
import com.elrorio.util.io.StringIo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The codecs of the remote file protocol: a message is its type followed by its body.
 *
 */
public final class MessageCodecs {

    private static final String CHARSET = "UTF-8";
    /**
     * Keyed by exact class, since lookups use getClass(); a subclass of a registered message does
     * not match its parent's entry. The table is filled once in the static block and only read
     * afterward.
     */
    private static final Map<Class<? extends Message2>, MessageCodec> CODECS = new HashMap<Class<? extends Message2>, MessageCodec>();

    static {
        // A code reply is a single big-endian int; ControlSession treats 0 as success.
        CODECS.put(CodeMessage.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new CodeMessage(new DataInputStream(in).readInt());
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                new DataOutputStream(out).writeInt(((CodeMessage) message).code);
            }
        });
        // Noop and disconnect have empty bodies, so the type written by create is the whole
        // message.
        CODECS.put(NoopRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) {
                return new NoopRequest();
            }

            public void write(Message2 message, OutputStream out) {
            }
        });
        CODECS.put(DisconnectRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) {
                return new DisconnectRequest();
            }

            public void write(Message2 message, OutputStream out) {
            }
        });
        CODECS.put(FileInfoRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new FileInfoRequest(StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                StringIo.write(((FileInfoRequest) message).fileName, CHARSET, out);
            }
        });
        // An entry response uses the same layout as one element of a list response.
        CODECS.put(EntryResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new EntryResponse(readEntry(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                writeEntry(((EntryResponse) message).entry, out);
            }
        });
        CODECS.put(FileBytesRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new FileBytesRequest(StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                StringIo.write(((FileBytesRequest) message).fileName, CHARSET, out);
            }
        });
        CODECS.put(FileBytesResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                DataInputStream data = new DataInputStream(in);
                // The length prefix sizes the buffer, and readFully blocks until all of it
                // arrives; for example, a prefix of 4 followed by 4 bytes gives a 4-byte array.
                byte[] bytes = new byte[data.readInt()];
                data.readFully(bytes);
                return new FileBytesResponse(bytes);
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                byte[] bytes = ((FileBytesResponse) message).bytes;
                // The length goes first so the reader knows how many bytes to take.
                new DataOutputStream(out).writeInt(bytes.length);
                out.write(bytes);
            }
        });
        // FileSizeRequest uses a named codec class instead of an inline one.
        CODECS.put(FileSizeRequest.class, new FileRecordCodec());
        CODECS.put(DeleteRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new DeleteRequest(StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                StringIo.write(((DeleteRequest) message).fileName, CHARSET, out);
            }
        });
        CODECS.put(ReadOnlyRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // Name first, then the flag, matching the writer's order.
                return new ReadOnlyRequest(StringIo.read(CHARSET, in), BooleanIo.read(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                ReadOnlyRequest request = (ReadOnlyRequest) message;
                StringIo.write(request.fileName, CHARSET, out);
                BooleanIo.write(request.readOnly, out);
            }
        });
        CODECS.put(RenameRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // Java evaluates arguments left to right, so the first string read becomes the old
                // name, matching the writer.
                return new RenameRequest(StringIo.read(CHARSET, in), StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                RenameRequest request = (RenameRequest) message;
                StringIo.write(request.oldFileName, CHARSET, out);
                StringIo.write(request.newFileName, CHARSET, out);
            }
        });
        CODECS.put(ListRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new ListRequest(StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                StringIo.write(((ListRequest) message).fileName, CHARSET, out);
            }
        });
        CODECS.put(ListResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // The count both sizes the list and bounds the loop; a count of 0 gives an empty
                // list.
                int count = new DataInputStream(in).readInt();
                List<FileInfo> entries = new ArrayList<FileInfo>(count);
                for (int i = 0; i < count; i++) {
                    entries.add(readEntry(in));
                }
                return new ListResponse(entries);
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                List<FileInfo> entries = ((ListResponse) message).entries;
                // Count first, then the entries, each in the writeEntry layout.
                new DataOutputStream(out).writeInt(entries.size());
                for (FileInfo entry : entries) {
                    writeEntry(entry, out);
                }
            }
        });
        CODECS.put(AttributeRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // Read left to right: path, then attribute name, as the writer sends them.
                return new AttributeRequest(StringIo.read(CHARSET, in), StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                AttributeRequest request = (AttributeRequest) message;
                StringIo.write(request.path, CHARSET, out);
                StringIo.write(request.attributeName, CHARSET, out);
            }
        });
        CODECS.put(AttributeResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new AttributeResponse(StringIo.read(CHARSET, in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                StringIo.write(((AttributeResponse) message).value, CHARSET, out);
            }
        });
        CODECS.put(DownloadRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                String fileName = StringIo.read(CHARSET, in);
                long startPosition = LongIo.read(in);
                // The unit is rebuilt from its ordinal, so the BitRateUnit order must match on
                // both ends; for example, a unit byte of 1 picks the second constant.
                BitRate bitRate = new BitRate(LongIo.read(in), BitRateUnit.values()[ByteIo.read(in)]);
                // The two flags are read left to right as compressed, then rateLimited, the order
                // write uses.
                return new DownloadRequest(fileName, startPosition, bitRate, BooleanIo.read(in), BooleanIo.read(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                DownloadRequest request = (DownloadRequest) message;
                StringIo.write(request.fileName, CHARSET, out);
                LongIo.write(request.startPosition, out);
                LongIo.write(request.bitRate.value, out);
                // Narrowed to a byte, which holds ordinals up to 127.
                ByteIo.write((byte) request.bitRate.unit.ordinal(), out);
                BooleanIo.write(request.compressed, out);
                BooleanIo.write(request.rateLimited, out);
            }
        });
        CODECS.put(DownloadResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                return new DownloadResponse(LongIo.read(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                LongIo.write(((DownloadResponse) message).transferKey, out);
            }
        });
        CODECS.put(UploadRequest.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // Name, start offset, then the compression flag; unlike downloads, uploads carry
                // no rate.
                return new UploadRequest(StringIo.read(CHARSET, in), LongIo.read(in), BooleanIo.read(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                UploadRequest request = (UploadRequest) message;
                StringIo.write(request.fileName, CHARSET, out);
                LongIo.write(request.startPosition, out);
                BooleanIo.write(request.compressed, out);
            }
        });
        CODECS.put(UploadResponse.class, new MessageCodec() {
            public Message2 read(InputStream in) throws IOException {
                // As with the download reply, only the transfer key travels back.
                return new UploadResponse(LongIo.read(in));
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                LongIo.write(((UploadResponse) message).transferKey, out);
            }
        });
    }

    /**
     * typeCodec decides how a class is written as a type mark; this codec only adds the body after
     * it.
     */
    public static DataCodec<Message2> create(final DataCodec<Class<? extends Message2>> typeCodec) {
        return new DataCodec<Message2>() {
            public Message2 read(InputStream in) throws IOException {
                // The type is read first and selects which body codec reads the rest.
                return CODECS.get(typeCodec.read(in)).read(in);
            }

            public void write(Message2 message, OutputStream out) throws IOException {
                // Type goes out before body, the order read expects.
                typeCodec.write(message.getClass(), out);
                CODECS.get(message.getClass()).write(message, out);
            }
        };
    }

    /**
     * Layout: name, type ordinal byte, read-only flag, hidden flag, length, last modified.
     */
    private static FileInfo readEntry(InputStream in) throws IOException {
        String name = StringIo.read(CHARSET, in);
        EntryType type = EntryType.values()[ByteIo.read(in)];
        boolean readOnly = BooleanIo.read(in);
        boolean hidden = BooleanIo.read(in);
        // Evaluated left to right, so the first long read is the length and the second is the
        // modification time, as writeEntry wrote them.
        return new FileInfo(name, type, readOnly, hidden, LongIo.read(in), LongIo.read(in));
    }

    private static void writeEntry(FileInfo entry, OutputStream out) throws IOException {
        StringIo.write(entry.name, CHARSET, out);
        ByteIo.write((byte) entry.type.ordinal(), out);
        BooleanIo.write(entry.readOnly, out);
        BooleanIo.write(entry.hidden, out);
        LongIo.write(entry.length, out);
        LongIo.write(entry.lastModified, out);
    }

    /**
     * Only static members; no instances are made.
     */
    private MessageCodecs() {
    }
}
