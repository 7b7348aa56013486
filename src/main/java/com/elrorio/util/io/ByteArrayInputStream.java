/*
 * Lets the stream be pointed at another array range, resetting position and mark; count is capped
 * at the array's end.
 */
package com.elrorio.util.io;

public class ByteArrayInputStream extends java.io.ByteArrayInputStream {

    public ByteArrayInputStream(byte[] buffer) {
        super(buffer);
    }

    public synchronized void setBuffer(byte[] buffer, int offset, int length) {
        buf = buffer;
        pos = offset;
        mark = offset;
        count = Math.min(offset + length, buffer.length);
    }
}
