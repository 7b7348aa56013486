/*
 * Big-endian conversion of a long to and from eight bytes starting at offset.
 */
package com.elrorio.util;

public class DefaultByteConverter implements ByteConverter {

    public long toLong(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The 0xffL mask stops a negative byte such as 0xFF from sign-extending over the bits
            // already shifted in.
            value = (value << 8) | (data[offset + i] & 0xffL);
        }
        return value;
    }

    public void toBytes(long value, byte[] data, int offset) {
        // Fills from the last byte backwards, so the lowest byte lands at offset + 7.
        for (int i = 7; i >= 0; i--) {
            data[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
