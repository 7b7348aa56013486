/*
 * Wraps a signed 64-bit value and moves it to and from streams as exactly eight bytes, with one
 * shared byte converter deciding the byte layout. The static readValue and writeValue work on
 * plain longs. The instance form adds equality, hashing and ordering by numeric value, and sends
 * its own output through writeValue.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.util.ByteConverter;
import com.elrorio.util.DefaultByteConverter;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshInt64 implements Comparable {

    public static final long MIN_VALUE = Long.MIN_VALUE;
    public static final long MAX_VALUE = Long.MAX_VALUE;
    public static final int LENGTH = 8;
    /**
     * This one converter serves every read and write, so it alone sets the order of the eight
     * bytes.
     */
    private static final ByteConverter converter = new DefaultByteConverter();
    private final long value;

    public static long readValue(InputStream is) throws IOException {
        // The buffer holds exactly LENGTH bytes, which the converter turns into one long starting
        // at offset 0.
        byte[] longBytes = new byte[LENGTH];
        IoUtils.readFully(longBytes, 0, longBytes.length, is);
        return converter.toLong(longBytes, 0);
    }

    public static SshInt64 readFrom(InputStream is) throws IOException {
        return new SshInt64(readValue(is));
    }

    public static void writeValue(long value, OutputStream os) throws IOException {
        byte[] longBytes = new byte[LENGTH];
        converter.toBytes(value, longBytes, 0);
        os.write(longBytes);
    }

    public SshInt64(long value) {
        this.value = value;
    }

    public long getLongValue() {
        return value;
    }

    public String toString() {
        return Long.toString(value);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o instanceof SshInt64)) {
            SshInt64 that = (SshInt64) o;
            return value == that.value;
        }
        return false;
    }

    public int hashCode() {
        // The high 32 bits are folded into the low 32 bits so that both halves affect the hash, in
        // the same way as Long.hashCode.
        return (int) (value ^ value >>> 32);
    }

    /**
     * Comparing instead of subtracting avoids overflow, because MIN_VALUE minus 1 would wrap to a
     * positive result. Any other type passed in fails the cast with a ClassCastException.
     */
    public int compareTo(Object o) {
        SshInt64 that = (SshInt64) o;
        if (value < that.value) {
            return -1;
        }
        if (value > that.value) {
            return 1;
        }
        return 0;
    }

    public void writeTo(OutputStream os) throws IOException {
        SshInt64.writeValue(value, os);
    }

}
