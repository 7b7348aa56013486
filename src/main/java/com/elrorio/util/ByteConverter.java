/*
 * Converts a long to and from bytes stored at an offset in an array.
 */
package com.elrorio.util;

public interface ByteConverter {

    long toLong(byte[] data, int offset);

    void toBytes(long value, byte[] data, int offset);
}
