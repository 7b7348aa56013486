package com.elrorio.util;

/**
 * Writes and reads numbers in a byte array, most significant byte first.
 */
public class NumberCodec {

    public void writeLong(long value, byte[] buffer, int offset) {
        for (int i = 7; i >= 0; i--) {
            buffer[offset + i] = (byte) value;
            value >>>= 8;
        }
    }

    public long readLong(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }
}
