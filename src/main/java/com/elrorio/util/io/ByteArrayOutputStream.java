/*
 * Extends the JDK byte array output stream with direct access to its internal array and a length
 * that can be set.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {

    public synchronized byte[] buffer() {
        // Returns the live internal array, not a copy; it may be longer than length() and is
        // replaced when the stream grows.
        return buf;
    }

    public byte[] getBuffer() {
        return buffer();
    }

    public synchronized int length() {
        return count;
    }

    public synchronized void setLength(int length) {
        if (length > buf.length) {
            // Grows to at least double the size: setting length 10 on an 8-byte array gives a
            // 16-byte array.
            buf = Arrays.copyOf(buf, Math.max(length, buf.length * 2));
        }
        count = length;
    }

    public void clear() {
        reset();
    }

    public byte[] copyBytes() {
        return toByteArray();
    }

    public synchronized void copyTo(OutputStream out) throws IOException {
        out.write(buf, 0, count);
    }
}
