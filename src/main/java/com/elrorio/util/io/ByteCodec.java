/*
 * Reads and writes a single byte through ByteIo, so reading past the end throws EOFException
 * instead of returning -1.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteCodec {

    public static byte readValue(InputStream in) throws IOException {
        return ByteIo.read(in);
    }

    public static void writeValue(byte value, OutputStream out) throws IOException {
        ByteIo.write(value, out);
    }

    private ByteCodec() {
    }
}
