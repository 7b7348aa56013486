/*
 * Reads and writes a single byte.
 */
package com.elrorio.util.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteIo {

    public static byte read(InputStream in) throws IOException {
        int value = in.read();
        // End of stream becomes EOFException, so callers never see -1.
        if (value < 0) {
            throw new EOFException();
        }
        // The narrowing cast maps 0..255 to -128..127, so 200 becomes -56.
        return (byte) value;
    }

    public static void write(byte value, OutputStream out) throws IOException {
        // OutputStream.write(int) keeps only the low eight bits.
        out.write(value);
    }

    private ByteIo() {
    }
}
