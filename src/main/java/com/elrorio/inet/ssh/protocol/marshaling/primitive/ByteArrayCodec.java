/*
 * Reads and writes fixed-length runs of raw bytes with no length prefix, so the caller must supply
 * the length when reading. A negative length fails when the array is allocated.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayCodec {

    public static byte[] readValue(int length, InputStream in) throws IOException {
        byte[] value = new byte[length];
        IoUtils.readFully(value, 0, length, in);
        return value;
    }

    public static void writeValue(byte[] value, OutputStream out) throws IOException {
        out.write(value);
    }

    private ByteArrayCodec() {
    }
}
