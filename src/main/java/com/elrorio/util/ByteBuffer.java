/*
 * Holds a growable byte array plus a count of bytes in use: only indexes below count hold content,
 * and the rest of the array is spare capacity. Appends and inserts first call ensureCapacity,
 * which may replace the array, then copy with System.arraycopy and advance count. Searches, copies
 * and decodes read the used region, while getBuffer exposes the live backing array, whose length
 * can exceed count.
 */
package com.elrorio.util;

public class ByteBuffer {

    private byte[] buffer;
    private int count;

    public ByteBuffer(int size) {
        buffer = new byte[size];
        count = 0;
    }

    /**
     * Returns the internal array itself; a later growth swaps in a new array, so a reference kept
     * by a caller can go stale.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public int getCount() {
        return count;
    }

    public int getCapacity() {
        return buffer.length;
    }

    public void setSize(int sz) {
        if (buffer.length < sz) {
            ensureCapacity(sz - count);
        }
        count = sz;
    }

    public int remaining() {
        return buffer.length - count;
    }

    /**
     * Grows only when the remaining room is not strictly greater than len, and the new length is
     * (length + shortfall) * 1.5. Example: length 10, count 8, len 5 gives remaining 2, shortfall
     * 3 and a new length of 19. Only the first count bytes are copied over.
     */
    public void ensureCapacity(int len) {
        if (remaining() > len) {
            return;
        }

        int sz = len - remaining();
        byte[] tmp = new byte[(int) ((buffer.length + sz) * 1.5)];
        System.arraycopy(buffer, 0, tmp, 0, count);
        buffer = tmp;
    }

    public void append(byte v) {
        ensureCapacity(1);
        buffer[count] = v;
        count++;
    }

    public void append(byte[] v, int off, int len) {
        ensureCapacity(len);
        System.arraycopy(v, off, buffer, count, len);
        count += len;
    }

    public void append(byte[] v) {
        append(v, 0, v.length);
    }

    public void insert(int pos, byte[] v, int off, int len) {
        // The argument simplifies to len, so room is checked for the inserted bytes; the tail from
        // pos is then shifted right by len before the new bytes fill the gap.
        ensureCapacity((pos + len + (count - pos)) - count);
        System.arraycopy(buffer, pos, buffer, pos + len, count - pos);
        System.arraycopy(v, off, buffer, pos, len);
        count += len;
    }

    public byte byteAt(int pos) {
        return buffer[pos];
    }

    public void putByte(byte v, int pos) {
        // A position at or past count is not written directly; the byte is appended at count
        // instead.
        if (pos < count) {
            buffer[pos] = v;
        } else {
            append(v);
        }
    }

    public void overwrite(byte[] v, int off, int len, int pos) {
        int sz = len - (count - pos);
        if (sz > 0) {
            ensureCapacity(sz);
        }
        System.arraycopy(v, off, buffer, pos, len);
        // Count becomes pos + len, so any bytes that followed the overwritten span are dropped.
        count = pos + len;
    }

    public boolean startsWith(byte[] prefix) {
        if (getCount() < prefix.length) {
            return false;
        }

        for (int i = 0; i < prefix.length; i++) {
            if (prefix[i] != byteAt(i)) {
                return false;
            }
        }

        return true;
    }

    public boolean endsWith(byte[] prefix) {
        if (getCount() < prefix.length) {
            return false;
        }

        int i2 = 0;
        // i walks the last prefix.length used bytes while i2 walks the prefix from its start.
        for (int i = getCount() - prefix.length; i2 < prefix.length; i++) {
            if (prefix[i2] != byteAt(i)) {
                return false;
            }
            i2++;
        }

        return true;
    }


    public int indexOf(byte b) {
        for (int i = 0; i < count; i++) {
            if (b == buffer[i]) {
                return i;
            }
        }
        return -1;
    }

    public int lastIndexOf(byte b) {
        for (int i = count - 1; i >= 0; i--) {
            if (b == buffer[i]) {
                return i;
            }
        }
        return -1;
    }

    public void setCount(int v) {
        count = v;
    }

    public void removeRange(int off, int len) {
        System.arraycopy(buffer, len, buffer, off, count - len);
        count -= (len - off);
    }

    public void reverse() {
        for (int i = 0, i2 = count - 1; i < i2; i++, i2--) {
            byte tmp = buffer[i];
            buffer[i] = buffer[i2];
            buffer[i2] = tmp;
        }
    }

    public void reset() {
        count = 0;
    }

    public byte[] copyRange(int start, int end) {
        byte[] dst = new byte[end - start];
        System.arraycopy(buffer, start, dst, 0, dst.length);
        return dst;
    }

    public byte[] toByteArray() {
        return copyRange(0, count);
    }

    public String decode(int off, int len, String encoding) {
        return ByteDecoder.decode(buffer, off, len, encoding);
    }

    public String decode(int off, String encoding) {
        return decode(off, getCount() - off, encoding);
    }

    public String decode(String encoding) {
        return decode(0, getCount(), encoding);
    }

}
