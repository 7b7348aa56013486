/*
 * Writes a string as a four-byte big-endian length followed by its bytes in the given charset, and
 * reads that form back.
 */
package com.elrorio.util.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StringIo {

    public static String read(String charset, InputStream in) throws IOException {
        // The array is sized by the length read from the stream; if the stream ends before the
        // length or the bytes are complete, EOFException is thrown.
        byte[] bytes = new byte[new DataInputStream(in).readInt()];
        // A new DataInputStream wrapper adds no buffering, so it reads no bytes beyond these.
        new DataInputStream(in).readFully(bytes);
        return new String(bytes, charset);
    }

    public static void write(String value, String charset, OutputStream out) throws IOException {
        byte[] bytes = value.getBytes(charset);
        new DataOutputStream(out).writeInt(bytes.length);
        out.write(bytes);
    }

    private StringIo() {
    }
}
