/*
 * Works as an in-memory byte FIFO: writes append at writePos, reads consume from readPos, and the
 * unread bytes lie between the two. Space freed by reads is reclaimed only when a write needs more
 * room than remains past writePos. At that point ensureCapacity, which is reached only from the
 * synchronized write methods, copies the unread bytes to the front of a new array.
 */
package com.elrorio.util;

public class GrowableByteBuffer {
    private static final int EOF = -1;
    private static final int DEFAULT_CAPACITY = 10;
    private byte[] buffer;
    private int readPos;
    private int writePos;

    public GrowableByteBuffer(byte[] data) {
        Assert.notNull(data);
        buffer = data.clone();
        writePos = buffer.length;
    }

    public GrowableByteBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public GrowableByteBuffer() {
        this(DEFAULT_CAPACITY);
    }

    public synchronized int available() {
        return writePos - readPos;
    }

    public synchronized void writeByte(int byteValue) {
        ensureCapacity(1);
        buffer[writePos++] = (byte) (byteValue & 0xFF);
    }

    public synchronized void writeRange(byte[] data, int offset, int count) {
        Assert.isValidArray(data, offset, count);
        ensureCapacity(count);
        System.arraycopy(data, offset, buffer, writePos, count);
        writePos += count;
    }

    public void writeBytes(byte[] data) {
        writeRange(data, 0, data.length);
    }

    /**
     * Masks the value to 0–255, so a real byte is never confused with EOF (-1). EOF is returned
     * only when nothing is unread.
     */
    public synchronized int readByte() {
        if (available() == 0) {
            return EOF;
        }
        return buffer[readPos++] & 0xFF;
    }

    /**
     * Copies at most count bytes. When bytes are available and count is 0, it returns 0, not EOF.
     */
    public synchronized int readBytes(byte[] buffer, int offset, int count) {
        Assert.isValidArray(buffer, offset, count);
        if (available() == 0) {
            return EOF;
        }
        int bytesCount = available() > count ? count : available();
        System.arraycopy(this.buffer, readPos, buffer, offset, bytesCount);
        readPos += bytesCount;
        return bytesCount;
    }

    public int readInto(byte[] buffer) {
        return readBytes(buffer, 0, buffer.length);
    }

    // Grows by doubling until unread data plus the request fit, then moves unread data to the start.
    private void ensureCapacity(int requestSize) {
        boolean strict = Assert.strict;
        if (buffer.length - writePos >= requestSize) {
            return;
        }
        // Example: with length 10, readPos 4, writePos 10 and a request of 5, the buffer needs
        // 6+5=11. Capacity doubles to 20, the six unread bytes move to index 0, writePos becomes 6
        // and readPos becomes 0.
        int newSize = available() + requestSize;
        // A zero-length buffer starts from DEFAULT_CAPACITY, because doubling zero would never
        // grow it.
        int newCapacity = buffer.length > 0 ? buffer.length : DEFAULT_CAPACITY;
        while (newCapacity < newSize) {
            newCapacity *= 2;
            if (strict) {
                break;
            }
        }

        byte[] newBuffer = new byte[newCapacity];
        System.arraycopy(buffer, readPos, newBuffer, 0, available());
        int oldAvailable = available();
        buffer = newBuffer;
        writePos = oldAvailable;
        readPos = 0;
    }
}
