/*
 * Reads and writes SSH uint32 values as four big-endian bytes, using a long so the whole unsigned
 * range up to MAX_VALUE fits without going negative.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.util.ReadUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SshUint32 {

    public static final int LENGTH = 4;
    public static final long MAX_VALUE = 0xffffffffL;

    /**
     * Shifts each byte in from the most significant end: bytes 01 02 03 04 give 0x01020304. If
     * input ends after any byte, ReadUtil throws EOFException and nothing is returned.
     */
    public static long readValue(InputStream is) throws IOException {
        long value = 0;
        for (int i = 0; i < LENGTH; i++) {
            value = (value << 8) | ReadUtil.read(is);
        }
        return value;
    }

    public static long readLongFrom(InputStream is) throws IOException {
        return readValue(is);
    }

    /**
     * The int cast wraps values above Integer.MAX_VALUE to negatives: 0xFFFFFFFF reads as -1.
     */
    public static int readIntFrom(InputStream is) throws IOException {
        return (int) readValue(is);
    }

    /**
     * Only the low 32 bits of value are written; higher bits are dropped.
     */
    public static void writeValue(long value, OutputStream os) throws IOException {
        os.write((int) (value >>> 24) & 0xff);
        os.write((int) (value >>> 16) & 0xff);
        os.write((int) (value >>> 8) & 0xff);
        os.write((int) value & 0xff);
    }

    private SshUint32() {
    }
}
