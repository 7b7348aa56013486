/*
 * Reads and writes SSH-1 style multiple-precision integers as a two-byte big-endian bit count
 * followed by the magnitude bytes, which are passed through as a byte array.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.util.IoUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Ssh1Mpint {

    public static byte[] readValue(InputStream is) throws IOException {
        int hi = is.read();
        int lo = is.read();
        // If either read returns -1, the stream ended before the two-byte count was complete.
        if ((hi | lo) < 0)
            throw new EOFException();

        int bits = (hi << 8) | lo;
        // The bit count is rounded up to whole bytes, so 9 bits need (9 + 7) / 8 = 2 bytes and 0
        // bits read nothing.
        byte[] r = new byte[(bits + 7) / 8];
        IoUtils.readFully(r, 0, r.length, is);
        return r;
    }

    public static void writeValue(byte[] value, OutputStream os) throws IOException {
        // Every byte counts as eight full bits, so a 3-byte value is written as 24 bits even when
        // its top bits are zero, and masking keeps only the low 16 bits of the count.
        int bits = value.length * 8;
        os.write((bits >>> 8) & 0xff);
        os.write(bits & 0xff);
        os.write(value);
    }

    private Ssh1Mpint() {
    }
}
