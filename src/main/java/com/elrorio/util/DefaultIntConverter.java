/*
 * Splits an int into four bytes starting at offset; 258 becomes 00 00 01 02, so offset + 3 must
 * lie inside the array.
 */
package com.elrorio.util;

/**
 * Writes int values in big-endian byte order.
 */
public class DefaultIntConverter implements IntConverter {

    public void writeInt(int value, byte[] data, int offset) {
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }
}
