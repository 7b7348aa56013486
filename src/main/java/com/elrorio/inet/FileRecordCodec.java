/*
 * Serializes FileSizeRequest messages: write puts the file name through StringIo with the charset
 * name UTF-8, then the size through LongIo, and read takes them back in the same order to rebuild
 * the request. Any other Message2 passed to write fails the cast with a ClassCastException.
 */
package com.elrorio.inet;

import com.elrorio.util.io.LongIo;
import com.elrorio.util.io.StringIo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRecordCodec extends MessageCodec {

    private static final String MARKER = "UTF-8";

    public Message2 read(InputStream reader) throws IOException {
        // Name before size, matching write; swapping the order on one side only would misread the
        // stream.
        String fileName = StringIo.read(MARKER, reader);
        long fileSize = LongIo.read(reader);
        return new FileSizeRequest(fileName, fileSize);
    }

    public void write(Message2 message, OutputStream writer) throws IOException {
        FileSizeRequest delete = (FileSizeRequest) message;
        StringIo.write(delete.fileName, MARKER, writer);
        LongIo.write(delete.size, writer);
    }

    // Strings are kept XOR-masked in the class file; this restores the plain text.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        // Each char is XORed with a mask from a five-value cycle; the do-while needs a non-empty
        // input.
        do {
            chars[index] ^= mask(index);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 83;
            case 1:
                return 107;
            case 2:
                return 20;
            case 3:
                return 58;
            default:
                return 57;
        }
    }
}
