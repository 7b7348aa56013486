/*
 * Stores a boolean as one byte, 1 or 0; reading treats any nonzero byte as true and throws
 * EOFException at end of stream.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BooleanIo {

    public static boolean read(InputStream in) throws IOException {
        return ByteIo.read(in) != 0;
    }

    public static void write(boolean value, OutputStream out) throws IOException {
        ByteIo.write((byte) (value ? 1 : 0), out);
    }

    private BooleanIo() {
    }
}
